/*
 * Request body carrying coupon IDs joined in one string.
 */
package unnamed

data class GetCouponRequestBean(
    val ids: String // 优惠券ID
)
