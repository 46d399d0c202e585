/*
 * Prepares Android classes and resources for a plain JVM build. main unpacks every listed AAR,
 * rewrites the resource folders of main-scope AARs, and runs aapt once over the app's resources
 * plus those folders. It then turns aapt's text symbols into a "type name" to id map, which
 * writeLibraryR uses so each library's R carries the app's ids. readPublicFramework must run
 * before any rewrite, because refersToHidden, hiddenAttr and fixValues all read the
 * publicFramework set it fills. Stamp files and the res-fixed check let a rerun skip finished
 * work.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android steps of the Maven build, run as a JDK single-file program before the compilers:
 * unpacks the AARs' classes, rewrites copies of their resources into a form that Debian's aapt
 * (API 29 framework-res) links, links them with the app's resources into target/resources.ap_
 * with the app's R, writes each library's R with the final ids, and writes Robolectric's
 * test_config.properties.
 *
 * Arguments: project dir, target dir, framework-res.apk.
 */
public class AndroidBuild {
    /**
     * Assigned at the top of main from the arguments, which every other method relies on.
     */
    static Path base, target, frameworkRes;
    /**
     * Holds keys like "attr/name" or "style/Theme.X"; while it is empty, every android: reference
     * counts as hidden.
     */
    static Set<String> publicFramework = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        frameworkRes = Paths.get(args[2]);
        // A path in aars.txt but absent from aars-main.txt is treated as test-only; matching uses
        // Path equality, so both files must spell it alike.
        List<Path> all = aars("aars.txt"), main = aars("aars-main.txt");
        readPublicFramework();

        List<Path> resDirs = new ArrayList<>();
        List<String[]> libraries = new ArrayList<>(); // package, R.txt
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            boolean isMain = main.contains(aar);
            unpack(aar, dir, target.resolve(isMain ? "classes" : "test-classes"));
            if (!isMain) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path fixed = dir.resolve("res-fixed");
                // An existing res-fixed is reused unchanged, so it must be deleted before a
                // changed rewrite can take effect.
                if (!Files.exists(fixed)) fixResources(res, fixed);
                resDirs.add(fixed);
            }
            Path rTxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library gets an R only when it has a non-empty R.txt and a manifest; its package
            // comes from the first package="..." in the manifest text.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) libraries.add(new String[]{m.group(1), rTxt.toString()});
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m puts R.java under package directories in -J; --auto-add-overlay lets resources that
        // appear only in the later -S folders be added rather than rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The app's R.java goes to gen, the packaged resources to resources.ap_, and an R.txt of
        // final ids to symbols.
        cmd.addAll(List.of("-I", frameworkRes.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> finalIds = new HashMap<>();
        // Each line reads "javatype type name value", e.g. "int string app_name 0x7f0b0001" gives
        // the key "string app_name"; the limit of 4 keeps an int[] value like "{ 0x1, 0x2 }"
        // whole.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            finalIds.put(f[1] + " " + f[2], f[3]);
        }
        for (String[] lib : libraries) writeLibraryR(lib[0], Paths.get(lib[1]), finalIds, gen);

        // It sits under test-classes so it is on the test classpath, and it points at the app's
        // manifest and the resources.ap_ just built.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.dorlevo.xarch\n");
    }

    /**
     * The file holds paths joined by the platform path separator (":" on Unix); a blank file gives
     * an empty list.
     */
    static List<Path> aars(String file) throws IOException {
        String text = Files.readString(target.resolve(file)).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unzips an AAR once; its classes.jar and libs/*.jar go into classesDir. */
    static void unpack(Path aar, Path dir, Path classesDir) throws IOException {
        // The stamp is created only after unzip returns, so an interrupted unzip is redone on the
        // next run.
        Path stamp = dir.resolve(".unpacked");
        if (!Files.exists(stamp)) {
            unzip(Files.newInputStream(aar), dir, n -> true);
            Files.createFile(stamp);
        }
        // There is one stamp per AAR inside the shared classes dir, so each AAR's jars are copied
        // there only once.
        Path classesStamp = classesDir.resolve(".aar-" + dir.getFileName());
        if (Files.exists(classesStamp)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // META-INF entries are skipped except .kotlin_module files; a later jar overwrites
        // same-named files from an earlier one.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir,
                n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module"));
        Files.createDirectories(classesDir);
        Files.createFile(classesStamp);
    }

    interface NameFilter { boolean accept(String name); }

    /**
     * The given stream is closed when done. Directory entries are skipped because each file's
     * parents are created on demand, and REPLACE_EXISTING lets a rerun overwrite.
     */
    static void unzip(InputStream in, Path dir, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** "type/name" of every resource that framework-res.apk makes public. */
    static void readPublicFramework() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).start();
        // This matches dump lines like "spec resource 0x... android:attr/name: flags=0x40000000",
        // capturing "attr/name" and the hex flags.
        Pattern spec = Pattern.compile("spec resource 0x\\S+ android:(\\S+): flags=0x(\\p{XDigit}+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Only entries whose flags have bit 0x40000000, the public flag, are kept:
                // flags=0x40000000 is kept, flags=0x00000000 is not.
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) publicFramework.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /**
     * For "?android:attr/textColor", the optional "attr/" cannot be followed by a lowercase type
     * and slash, so the match backtracks to type "attr" and name "textColor".
     * "?android:textColorPrimary" falls to the last alternative and yields
     * "attr/textColorPrimary".
     */
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:attr/)?([a-z-]+)/([A-Za-z0-9_.]+)|\\?android:attr/([A-Za-z0-9_.]+)|\\?android:([A-Za-z0-9_.]+)");
    /**
     * find() takes the first "-v<digits>" in a folder name, e.g. "values-v31" gives 31.
     */
    static final Pattern API_LEVEL = Pattern.compile("-v(\\d+)");

    /** True when the value names a framework resource that API 29 does not make public. */
    static boolean refersToHidden(String value) {
        Matcher m = ANDROID_REF.matcher(value);
        while (m.find()) {
            String key = m.group(1) != null ? m.group(1) + "/" + m.group(2)
                    : "attr/" + (m.group(3) != null ? m.group(3) : m.group(4));
            // One non-public reference makes the whole value hidden; a value with no android:
            // reference returns false.
            if (!publicFramework.contains(key)) return true;
        }
        return false;
    }

    static boolean hiddenAttr(String attrName) {
        // "android:foo" is looked up as "attr/foo" (8 is the length of "android:"); names without
        // that prefix are never hidden here.
        return attrName.startsWith("android:") && !publicFramework.contains("attr/" + attrName.substring(8));
    }

    static void fixResources(Path res, Path fixed) throws Exception {
        Set<String> renamedAttrs = new TreeSet<>();
        try (Stream<Path> folders = Files.list(res)) {
            for (Path folder : folders.collect(Collectors.toList())) {
                Matcher level = API_LEVEL.matcher(folder.getFileName().toString());
                // Folders qualified above API 29, such as "values-v31", are left out entirely;
                // unqualified folders and those up to v29 are processed.
                if (level.find() && Integer.parseInt(level.group(1)) > 29) continue;
                Path outFolder = fixed.resolve(folder.getFileName());
                Files.createDirectories(outFolder);
                try (Stream<Path> files = Files.list(folder)) {
                    for (Path file : files.collect(Collectors.toList())) {
                        Path out = outFolder.resolve(file.getFileName());
                        // Non-XML files are copied as they are; Files.copy without
                        // REPLACE_EXISTING relies on res-fixed being new, which main ensures.
                        if (!file.toString().endsWith(".xml")) { Files.copy(file, out); continue; }
                        String text = Files.readString(file);
                        text = folder.getFileName().toString().startsWith("values")
                                ? fixValues(text, renamedAttrs) : fixXmlFile(text);
                        Files.writeString(out, text);
                    }
                }
            }
        }
        // Each renamed attr is a new local attr, so it is declared here with the format
        // reference|string.
        if (!renamedAttrs.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String a : renamedAttrs) sb.append("  <attr name=\"").append(a).append("\" format=\"reference|string\"/>\n");
            Files.createDirectories(fixed.resolve("values"));
            Files.writeString(fixed.resolve("values/build_renamed_attrs.xml"), sb.append("</resources>\n").toString());
        }
    }

    static final Pattern ELEMENT_ATTR = Pattern.compile("\\s(android:[A-Za-z_]+)=\"([^\"]*)\"");

    /** Layouts, drawables, colours, ...: drops attributes that API 29 cannot resolve. */
    static String fixXmlFile(String text) {
        Matcher m = ELEMENT_ATTR.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            boolean drop = hiddenAttr(m.group(1)) || refersToHidden(m.group(2));
            m.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        text = sb.toString();
        // A second pass covers any prefix, such as app:, and drops attributes whose value names a
        // hidden framework resource.
        Matcher other = Pattern.compile("\\s([A-Za-z_]+:[A-Za-z_]+)=\"([^\"]*)\"").matcher(text);
        sb = new StringBuilder();
        while (other.find()) {
            other.appendReplacement(sb, refersToHidden(other.group(2)) ? "" : Matcher.quoteReplacement(other.group()));
        }
        other.appendTail(sb);
        // "@id/x" becomes "@+id/x" so aapt creates an id that is referenced before it is declared,
        // instead of failing the link.
        return sb.toString().replace("\"@id/", "\"@+id/");
    }

    /**
     * Matches both the self-closing form and the form with a body; the reluctant parts end each
     * match at its own "/>" or at the first "</attr>".
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b[^>]*?\\bname=\"android:([A-Za-z_]+)\"[^>]*?(?:/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern ITEM = Pattern.compile("<item name=\"([^\"]+)\"[^>]*?(?:/>|>(.*?)</item>)", Pattern.DOTALL);
    static final Pattern VALUE = Pattern.compile("<(color|dimen|string|integer|bool|drawable|style)\\b[^>]*?(?:/>|>(.*?)</\\1>)", Pattern.DOTALL);

    /** values*: renames styleable attrs API 29 lacks, drops items and values it cannot resolve. */
    static String fixValues(String text, Set<String> renamedAttrs) {
        Matcher m = STYLEABLE_ATTR.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            if (publicFramework.contains("attr/" + m.group(1))) {
                // A public framework attr is reduced to a bare reference, dropping any format or
                // body.
                m.appendReplacement(sb, "<attr name=\"android:" + m.group(1) + "\"/>");
            } else {
                // A non-public attr becomes the local attr android_x and is recorded so that
                // fixResources declares it.
                renamedAttrs.add("android_" + m.group(1));
                m.appendReplacement(sb, "<attr name=\"android_" + m.group(1) + "\"/>");
            }
        }
        m.appendTail(sb);
        text = sb.toString();

        m = ITEM.matcher(text);
        sb = new StringBuilder();
        while (m.find()) {
            // Self-closing items have no group 2, so they are judged by their name alone.
            boolean drop = hiddenAttr(m.group(1)) || (m.group(2) != null && refersToHidden(m.group(2)));
            m.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        text = sb.toString();

        m = Pattern.compile("<style\\b[^>]*parent=\"([^\"]*)\"").matcher(text);
        sb = new StringBuilder();
        while (m.find()) {
            String parent = m.group(1);
            // 15 and 8 are the prefix lengths, so "@android:style/Theme.X" looks up
            // "style/Theme.X"; a non-public parent is emptied and the style is kept.
            boolean hidden = parent.startsWith("@android:style/") && !publicFramework.contains("style/" + parent.substring(15))
                    || parent.startsWith("android:") && !publicFramework.contains("style/" + parent.substring(8));
            m.appendReplacement(sb, Matcher.quoteReplacement(hidden ? m.group().replace(" parent=\"" + parent + "\"", " parent=\"\"") : m.group()));
        }
        m.appendTail(sb);
        text = sb.toString();

        m = VALUE.matcher(text);
        sb = new StringBuilder();
        while (m.find()) {
            // Styles are kept whole here because their items and parent were handled above;
            // self-closing values have no body and stay.
            boolean drop = !m.group(1).equals("style") && m.group(2) != null && refersToHidden(m.group(2));
            m.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        text = sb.toString();

        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <dimen name="w">50%</dimen> becomes a fraction item holding 50%.
        return text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2%</item>");
    }

    /** The library's R with every field it lists, its value taken from the app's final ids. */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> finalIds, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = finalIds.get(f[1] + " " + f[2]);
            // Names missing from the app's symbols get 0, or "{ }" for int[], so the class still
            // compiles.
            if (value == null) value = f[0].equals("int[]") ? "{ }" : "0";
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(f[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> sb.append("  public static final class ").append(type).append(" {\n")
                .append(fields).append("  }\n"));
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }
}
