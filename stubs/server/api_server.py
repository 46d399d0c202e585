#!/usr/bin/env python3
"""Stand-in for the app's backend, for running the app here (Robolectric tests and tries).

It answers every endpoint of com.dorlevo.xarch.network.INetworkService (plus user/saveBank) under
/api/ with the envelope {"code", "show", "msg", "data"}: code 1 with data on success, 0 with msg on
failure, 401 when an endpoint needs a user and the "token" request header is unknown.
All state (users, SMS codes, records, downloads, coupons, orders, uploads, feedback, bank cards)
is kept in memory and every answer is computed from the requests; the fixed content (config,
VIP packages, coupons on offer, app version, agreement pages) comes from data.json beside this
file, where "{base}" stands for this server's own http://host:port/. It also serves those pages
(/pages/<name>.html), generated placeholder media (/static/<name>.png, other /static/ names get
a tiny video or audio payload by type; a page shared from a video host is parsed into these) and
uploaded files (/uploads/<id>/<name>), so nothing leaves this machine.
SMS codes are printed on the console. Nobody becomes VIP: only a paid order would do that, and
the billing stand-in never pays.

    python3 stubs/server/api_server.py --port 8080 [--host 127.0.0.1]

The app's base URL is then http://127.0.0.1:8080/api/ (system property api.base.url).
Standard library only.
"""
import argparse
import base64
import email.parser
import email.policy
import html
import json
import mimetypes
import os
import random
import re
import secrets
import struct
import threading
import time
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, unquote, urlencode, urlsplit

TIME_FMT = "%Y-%m-%d %H:%M:%S"
VIDEO_EXT = (".mp4", ".mov", ".m3u8", ".webm")
IMAGE_EXT = (".jpg", ".jpeg", ".png", ".gif", ".webp")
VIDEO_HOSTS = ("youtube.com", "youtu.be", "weibo.com", "weibo.cn", "douyin", "kuaishou")
# 16-byte "ftyp" box: enough for a file that looks like an mp4 (it need not play)
VIDEO_BYTES = b"\x00\x00\x00\x10ftypisom\x00\x00\x02\x00"
# an MPEG audio frame header and silence: enough for a file that looks like an mp3
AUDIO_BYTES = b"\xff\xfb\x90\x00" + bytes(413)
COLORS = {"avatar": (0x42, 0x85, 0xF4), "thumb": (0x9E, 0x9E, 0x9E), "wechat": (0x07, 0xC1, 0x60),
          "alipay": (0x16, 0x77, 0xFF), "guide1": (0xFF, 0x98, 0x00), "guide2": (0x8E, 0x24, 0xAA),
          "guide3": (0x00, 0x96, 0x88), "guide_thumb": (0x37, 0x47, 0x4F), "share": (0xE5, 0x39, 0x35),
          "pop": (0xFF, 0xC1, 0x07)}


class Fail(Exception):
    def __init__(self, msg, code=0):
        super().__init__(msg)
        self.msg, self.code = msg, code


def png(rgb, w=64, h=64):
    raw = b"".join(b"\x00" + bytes(rgb) * w for _ in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def now():
    return datetime.now().replace(microsecond=0)


def fmt(t):
    return t.strftime(TIME_FMT)


def ids_of(value):
    return {int(p) for p in str(value or "").split(",") if p.strip().isdigit()}


def page_of(items, body):
    page, size = max(int(body.get("page") or 1), 1), max(int(body.get("pageSize") or 20), 1)
    return items[(page - 1) * size: page * size]


def money(value):
    return float(value or 0)


class State:
    def __init__(self, data, base):
        self.data, self.base = data, base
        self.lock = threading.Lock()
        self.codes, self.tokens, self.users, self.by_mobile = {}, {}, {}, {}
        self.records, self.downloads, self.coupons, self.orders = [], [], [], []
        self.uploads, self.feedback, self.banks = {}, [], {}
        self.seq = {}

    def next_id(self, kind):
        self.seq[kind] = self.seq.get(kind, 0) + 1
        return self.seq[kind]

    # ---- users -------------------------------------------------------------------------------
    def login(self, mobile):
        user = self.by_mobile.get(mobile)
        if user is None:
            uid = self.next_id("user")
            user = {"id": uid, "sn": 10000000 + uid, "mobile": mobile, "nickname": "用户" + mobile[-4:],
                    "avatar": self.base + "static/avatar.png", "create_time": fmt(now())}
            self.users[uid] = user
            self.by_mobile[mobile] = user
        token = secrets.token_hex(16)
        self.tokens[token] = user["id"]
        return {"token": token, "avatar": user["avatar"], "mobile": mobile, "sn": str(user["sn"]),
                "nickname": user["nickname"]}

    def coupon_view(self, c):
        expired = datetime.strptime(c["end_time"], TIME_FMT) < now()
        return dict(c, is_invalid=1 if expired else 0)

    def user_info(self, user):
        uid, month = user["id"], now().strftime("%Y-%m")
        coupons = [self.coupon_view(c) for c in self.coupons if c["user_id"] == uid]
        unused = [c for c in coupons if c["status"] == 0 and c["order_id"] == 0 and not c["is_invalid"]]
        records = [r for r in self.records if r["user_id"] == uid]
        downloads = [d for d in self.downloads if d["user_id"] == uid]
        end = None  # VIP only through paid orders; each adds its package's days
        for o in sorted((o for o in self.orders if o["user_id"] == uid and o["pay_status"] == 1),
                        key=lambda o: o["pay_time"]):
            start = max(end or datetime.min, datetime.fromtimestamp(o["pay_time"]))
            end = start + timedelta(days=self.package(o["vip_id"])["days"])
        return {"id": uid, "sn": user["sn"], "sex": "未知", "account": user["mobile"],
                "nickname": user["nickname"], "real_name": "", "avatar": user["avatar"],
                "mobile": user["mobile"], "create_time": user["create_time"], "user_money": "0.00",
                "has_coupon": 1 if unused else 0, "is_vip": 1 if end and end > now() else 0,
                "end_time": fmt(end) if end else "", "download_count": len(downloads),
                "stream_count": len(records), "pid": 0, "has_password": False, "has_auth": False,
                "version": self.data["version"]["version"], "coupon_count": len(unused),
                "month_stream": sum(r["create_time"].startswith(month) for r in records),
                "month_download": sum(d["create_time"].startswith(month) for d in downloads),
                "get_coupon": 1 if coupons else 0}

    def package(self, vip_id):
        return next((p for p in self.data["vip_list"] if p["id"] == vip_id), None)


def valid_mobile(value):
    mobile = re.sub(r"[\s-]", "", str(value or ""))
    if not re.fullmatch(r"\+?\d{5,15}", mobile):
        raise Fail("手机号格式错误")
    return mobile


# ---- endpoints: fn(state, user, body) -> data; user is None for those that need no token ------
def config(s, u, b):
    return s.data["config"]


def app_update(s, u, b):
    return s.data["version"]


def vip_list(s, u, b):
    return [{k: p[k] for k in ("id", "name", "price", "maket_price")} for p in s.data["vip_list"]]


def send_code(s, u, b):
    mobile = valid_mobile(b.get("mobile"))
    code = "%04d" % random.randint(0, 9999)
    s.codes[mobile] = code
    print(f"[sms] scene={b.get('scene')} mobile={mobile} code={code}", flush=True)
    return "发送成功"


def login(s, u, b):
    mobile = valid_mobile(b.get("account"))
    if not b.get("code") or s.codes.get(mobile) != str(b.get("code")):
        raise Fail("验证码错误")
    del s.codes[mobile]
    return s.login(mobile)


def onekey_login(s, u, b):
    token = str(b.get("accessToken") or "")
    try:
        if not token.startswith("nk_"):
            raise ValueError
        raw = token[3:]
        mobile = valid_mobile(base64.urlsafe_b64decode(raw + "=" * (-len(raw) % 4)).decode())
    except (ValueError, UnicodeDecodeError, Fail):
        raise Fail("一键登录失败，请使用验证码登录")
    return s.login(mobile)


def user_info(s, u, b):
    return s.user_info(u)


def change_url(s, u, b):
    text = str(b.get("url") or "").strip()
    m = re.search(r"https?://[^\s\"'<>，。；！]+", text)
    parts = urlsplit(m.group(0)) if m else None
    if not parts or not parts.hostname:
        raise Fail("链接无效")
    link, host, path = m.group(0), parts.hostname.lower(), parts.path.lower()
    if path.endswith(VIDEO_EXT) or any(h in host for h in VIDEO_HOSTS):
        rtype = 1
    elif path.endswith(IMAGE_EXT):
        rtype = 2
    else:
        rtype = 3
    segment = unquote(parts.path.rstrip("/").rsplit("/", 1)[-1])
    youtube = host.endswith(("youtube.com", "youtu.be"))
    real_url = audio_url = link
    if any(h in host for h in VIDEO_HOSTS):
        # a page on a video host: what the backend extracts from it is media served here, named after the link
        name = re.sub(r"[^A-Za-z0-9]+", "_", (host + parts.path + "_" + parts.query).lower()).strip("_")
        real_url, audio_url = s.base + "static/" + name + ".mp4", s.base + "static/" + name + ".mp3"
    record = {"id": s.next_id("record"), "user_id": u["id"], "type": rtype, "source_url": text,
              "real_url": real_url, "thumb": link if rtype == 2 else s.base + "static/thumb.png",
              "desc": text if rtype == 3 else None, "status": 1, "sort": 0, "create_time": fmt(now()),
              "audio_url": audio_url if rtype == 1 and youtube else "", "del_time": 0,
              "title": segment or host, "images": [link] if rtype == 2 else [], "host": host}
    s.records.append(record)
    return {"type": rtype, "source_url": text, "real_url": real_url, "thumb": record["thumb"],
            "title": record["title"], "is_download": 0, "images": record["images"]}


def record_list(s, u, b):
    rtype = int(b.get("type") or 1)
    mine = [r for r in s.records if r["user_id"] == u["id"] and r["type"] == rtype]
    return page_of(mine[::-1], b)


def del_record(s, u, b):
    ids = ids_of(b.get("id"))
    mine = [r for r in s.records if r["user_id"] == u["id"] and r["id"] in ids]
    if not mine:
        raise Fail("记录不存在")
    s.records = [r for r in s.records if r not in mine]
    return "删除成功"


def download(s, u, b):
    rid = ids_of(b.get("id"))
    r = next((r for r in s.records if r["user_id"] == u["id"] and r["id"] in rid), None)
    if r is None:
        raise Fail("资源不存在")
    s.downloads.append({"id": s.next_id("download"), "user_id": u["id"], "type": r["type"],
                        "source_url": r["source_url"], "real_url": r["real_url"], "thumb": r["thumb"],
                        "desc": r["desc"], "status": 1, "sort": 0, "create_time": fmt(now()),
                        "del_time": 0, "title": r["title"], "imgs": ",".join(r["images"]),
                        "is_download": 1})
    host = r["host"]  # the shared link's host
    return {"type": r["type"], "title": r["title"], "thumb": r["thumb"], "source_url": r["source_url"],
            "real_url": r["real_url"], "is_download": "1", "images": r["images"],
            "isweibo": 1 if re.search(r"(^|\.)weibo\.", host) else 0,
            "isyoutube": 1 if host.endswith(("youtube.com", "youtu.be")) else 0}


def download_list(s, u, b):
    first = now().replace(day=1, hour=0, minute=0, second=0)
    if int(b.get("type") or 1) == 2:
        first = (first - timedelta(days=1)).replace(day=1)
    month = first.strftime("%Y-%m")
    mine = [d for d in s.downloads if d["user_id"] == u["id"] and d["create_time"].startswith(month)]
    return page_of(mine[::-1], b)


def coupon_offer(s, u, b):
    taken = {c["coupon_id"] for c in s.coupons if c["user_id"] == u["id"]}
    return [{"id": t["id"], "user_id": 0, "coupon_id": t["id"], "type": t["type"], "money": t["money"],
             "limit_money": t["limit_money"], "create_time": "", "limit_time": f"领取后{t['days']}天内有效",
             "end_time": fmt(now() + timedelta(days=t["days"])), "status": 0, "order_id": 0,
             "use_time": 0, "is_invalid": 0}
            for t in s.data["coupons"] if t["id"] not in taken]


def get_coupon(s, u, b):
    ids = ids_of(b.get("ids"))
    offer = [c for c in coupon_offer(s, u, b) if c["id"] in ids]
    if not offer:
        raise Fail("没有可领取的优惠券")
    for c in offer:
        t = now()
        days = next(x["days"] for x in s.data["coupons"] if x["id"] == c["coupon_id"])
        s.coupons.append(dict(c, id=s.next_id("user_coupon"), user_id=u["id"], create_time=fmt(t),
                              end_time=fmt(t + timedelta(days=days))))
    return "领取成功"


def user_coupons(s, u, b):
    rtype = int(b.get("type") or 0)
    result = []
    for c in (s.coupon_view(c) for c in s.coupons if c["user_id"] == u["id"]):
        used = c["status"] == 1 or c["order_id"] > 0
        state = 1 if used else 2 if c["is_invalid"] else 0
        if state == rtype:
            result.append(c)
    return result[::-1]


def create_order(s, u, b):
    try:
        package = s.package(int(b.get("vip_id")))
    except (TypeError, ValueError):
        package = None
    if package is None:
        raise Fail("套餐不存在")
    coupon, cid = None, str(b.get("coupon_id") or "").strip()
    if cid:
        coupon = next((s.coupon_view(c) for c in s.coupons if c["user_id"] == u["id"] and str(c["id"]) == cid), None)
        if coupon is None or coupon["status"] == 1 or coupon["order_id"] > 0 or coupon["is_invalid"]:
            raise Fail("优惠券不可用")
        if money(package["price"]) < money(coupon["limit_money"]):
            raise Fail("未满足优惠券使用条件")
    discount = money(coupon["money"]) if coupon else 0.0
    oid, t = s.next_id("order"), now()
    order = {"id": oid, "user_id": u["id"], "sn": t.strftime("%Y%m%d%H%M%S") + "%06d" % oid,
             "order_amount": "%.2f" % max(money(package["price"]) - discount, 0.0), "pay_status": 0,
             "pay_type": 0, "pay_time": 0, "pay_no": "", "create_time": fmt(t), "update_time": fmt(t),
             "status": 0, "pay_way": 2, "transaction_id": None, "order_terminal": 1,
             "coupon_money": "%.2f" % discount, "user_coupon_id": coupon["id"] if coupon else 0,
             "vip_id": package["id"]}
    s.orders.append(order)
    return order


def prepay(s, u, b):
    key = str(b.get("order_id") or "")
    order = next((o for o in s.orders if o["user_id"] == u["id"] and key in (o["sn"], str(o["id"]))), None)
    if order is None:
        raise Fail("订单不存在")
    if order["pay_status"] == 1:
        raise Fail("订单已支付")
    order["pay_way"] = int(b.get("pay_way") or 3)
    order_string = urlencode({"app_id": "stub", "out_trade_no": order["sn"],
                              "total_amount": order["order_amount"],
                              "subject": s.package(order["vip_id"])["name"]})
    return {"config": order_string, "pay_way": order["pay_way"]}


def upload_image(s, u, b):
    part = b.get("file")
    if not part:
        raise Fail("请选择文件")
    name, data = part
    uid = s.next_id("upload")
    s.uploads[uid] = (name, data)
    url = f"{s.base}uploads/{uid}/{quote(name)}"
    return {"id": uid, "cid": 0, "type": 10, "name": name, "uri": url, "url": url}


def feedback(s, u, b):
    if not str(b.get("desc") or "").strip():
        raise Fail("请填写反馈内容")
    s.feedback.append({"user_id": u["id"], "type": b.get("type"), "desc": b["desc"],
                       "imgs": b.get("imgs") or "", "link": b.get("link") or "", "create_time": fmt(now())})
    return "提交成功"


def save_bank(s, u, b):
    card = {k: str(b.get(k) or "").strip() for k in ("bank_name", "card_no", "name", "mobile")}
    if not all(card.values()):
        raise Fail("请填写完整信息")
    s.banks[u["id"]] = card
    return "保存成功"


# path -> (handler, needs a signed-in user)
ROUTES = {
    "index/config": (config, False), "index/appUpdate": (app_update, False),
    "index/vipList": (vip_list, False), "sms/sendCode": (send_code, False),
    "login/login": (login, False), "index/onekeyLogin": (onekey_login, False),
    "index/couponList": (coupon_offer, True), "user/info": (user_info, True),
    "user/changeUrl": (change_url, True), "user/recordList": (record_list, True),
    "user/delRecord": (del_record, True), "user/download": (download, True),
    "user/downloadList": (download_list, True), "user/getCoupon": (get_coupon, True),
    "user/couponList": (user_coupons, True), "user/createOrder": (create_order, True),
    "pay/prepay": (prepay, True), "upload/image": (upload_image, True),
    "user/feedback": (feedback, True), "user/saveBank": (save_bank, True),
}


class Handler(BaseHTTPRequestHandler):
    state = None  # set in main()

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def envelope(self, code, msg, data=None):
        out = {"code": code, "show": 0, "msg": msg, "data": data}
        self.send(200, json.dumps(out, ensure_ascii=False).encode(), "application/json; charset=utf-8")

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            raw = b""
            while (size := int(self.rfile.readline().split(b";")[0], 16)) > 0:
                raw += self.rfile.read(size)
                self.rfile.readline()
            self.rfile.readline()
        else:
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
            body = {}
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if part.get_filename() is not None:
                    body[name] = (os.path.basename(part.get_filename()) or "file", part.get_payload(decode=True))
                else:
                    body[name] = part.get_content()
            return body
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            body = {}
        return body if isinstance(body, dict) else {}

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith("/api/"):
            return self.api(path)
        s, parts = self.state, path.strip("/").split("/")
        if len(parts) == 2 and parts[0] == "static":
            stem, ext = os.path.splitext(parts[1])
            if ext == ".png":
                return self.send(200, png(COLORS.get(stem, (0xBD, 0xBD, 0xBD))), "image/png")
            ctype = mimetypes.guess_type(parts[1])[0] or "application/octet-stream"
            return self.send(200, AUDIO_BYTES if ctype.startswith("audio/") else VIDEO_BYTES, ctype)
        if len(parts) == 2 and parts[0] == "pages" and parts[1].endswith(".html"):
            page = s.data["pages"].get(parts[1][:-5])
            if page:
                title, text = html.escape(page["title"]), html.escape(page["body"])
                doc = f"<!DOCTYPE html><html><head><meta charset='utf-8'><title>{title}</title></head>" \
                      f"<body><h2>{title}</h2><p>{text}</p></body></html>"
                return self.send(200, doc.encode(), "text/html; charset=utf-8")
        if len(parts) == 3 and parts[0] == "uploads" and parts[1].isdigit():
            with s.lock:
                item = s.uploads.get(int(parts[1]))
            if item:
                ctype = mimetypes.guess_type(item[0])[0] or "application/octet-stream"
                return self.send(200, item[1], ctype)
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        path = urlsplit(self.path).path
        if path.startswith("/api/"):
            return self.api(path)
        self.send(404, b"not found", "text/plain")

    def api(self, path):
        route = ROUTES.get(path[len("/api/"):].strip("/"))
        body = self.read_body()
        if route is None:
            return self.envelope(0, "接口不存在")
        fn, needs_user = route
        s = self.state
        with s.lock:
            user = s.users.get(s.tokens.get(self.headers.get("token", "")))
            if needs_user and user is None:
                return self.envelope(401, "登录已过期，请重新登录")
            try:
                data = fn(s, user, body)
            except Fail as e:
                return self.envelope(e.code, e.msg)
            except (TypeError, ValueError, AttributeError) as e:
                return self.envelope(0, f"参数错误: {e}")
        self.envelope(1, "成功", data)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8080)
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    host = "127.0.0.1" if args.host in ("0.0.0.0", "") else args.host
    base = f"http://{host}:{server.server_address[1]}/"
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
        Handler.state = State(json.loads(f.read().replace("{base}", base)), base)
    print(f"API stand-in on {base}api/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
