/*
 * Prepares Android resources and AAR classes for a plain Java build. main reads two path-separated
 * lists of AARs and passes each main AAR through jetify and then explode, collecting its res
 * directory and a package-to-R.txt pair. Test-only AARs are just exploded into a separate class
 * directory. aapt then packages the app with every collected res directory, and writeLibraryR
 * turns the app's R.txt into one R class per library. Each stage is skipped when stamps,
 * timestamps or the saved command line show its output is current. explode must come before aapt
 * because fixForAapt1 rewrites the unpacked res files in place.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: jetifies the AARs that
 * still use android.support, explodes every AAR, puts its classes on the class path, and runs
 * Debian's aapt to make the app's R, each library package's R and the resources package that
 * Robolectric loads.
 *
 * Arguments: project dir, build dir, framework-res.apk, highest resource version.
 */
public class AndroidResources {

    /**
     * Captures the value of a package attribute; main uses only the first match in a manifest.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    /**
     * The four arguments are positional and unchecked, so fewer than four throws
     * ArrayIndexOutOfBoundsException before any work starts.
     */
    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path build = Path.of(args[1]);
        Path frameworkRes = Path.of(args[2]);
        String maxResVersion = args[3];
        // Checked up front so a missing tool or framework file fails with install instructions,
        // not with an IOException from ProcessBuilder partway through.
        if (!Files.isRegularFile(frameworkRes) || !canRun("aapt")) {
            throw new IllegalStateException("aapt and " + frameworkRes + " are needed: "
                    + "apt-get update && apt-get install -y aapt android-framework-res");
        }
        List<Path> main = paths(build.resolve("aars.txt"));
        List<Path> test = paths(build.resolve("test-aars.txt"));
        // An AAR on both lists is exploded once, into the main class directory; test keeps only
        // the AARs that main lacks.
        test.removeAll(main);

        List<Path> resDirs = new ArrayList<>();
        // Keyed by manifest package, so two AARs declaring the same package leave only the later
        // R.txt; insertion order sets the order R files are written.
        Map<String, Path> libraries = new LinkedHashMap<>();
        for (Path aar : main) {
            // jetify returns either the input AAR or a rewritten copy, and explode compares its
            // stamp against whichever file it receives.
            Path dir = explode(jetify(aar, build), build.resolve("aar/main"), build.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res"));
            }
            Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // A library with no package attribute or no R.txt gets no R class, though its res
            // directory still goes to aapt.
            if (m.find() && Files.exists(dir.resolve("R.txt"))) {
                libraries.put(m.group(1), dir.resolve("R.txt"));
            }
        }
        // Test AARs are neither jetified nor passed to aapt; only their classes are extracted.
        for (Path aar : test) {
            explode(aar, build.resolve("aar/test"), build.resolve("test-classes"));
        }
        aapt(project, build, frameworkRes, maxResVersion, resDirs, libraries);
    }

    /**
     * A missing file gives an empty list, and blank items are dropped, so an empty file or a
     * trailing separator adds nothing.
     */
    private static List<Path> paths(Path listFile) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.exists(listFile)) {
            for (String p : Files.readString(listFile).trim().split(File.pathSeparator)) {
                if (!p.isBlank()) {
                    list.add(Path.of(p.trim()));
                }
            }
        }
        return list;
    }

    private static boolean canRun(String command) {
        try {
            // Output is drained before waitFor so the child cannot block on a full pipe; a failure
            // to start or an interrupt counts as not runnable.
            Process p = new ProcessBuilder(command, "version").redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /** An AAR outside AndroidX and Material whose classes still name android.support is rewritten. */
    private static Path jetify(Path aar, Path build) throws IOException {
        String name = aar.getFileName().toString();
        // Matched on the path string, so any AAR under an androidx directory or named material-*
        // is never scanned or rewritten.
        if (aar.toString().contains("/androidx/") || name.startsWith("material-")) {
            return aar;
        }
        Path out = build.resolve("jetified").resolve(name);
        // A jetified copy at least as new as its source is reused without rescanning: a copy
        // written after the source was last modified returns at once.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
            return out;
        }
        // Scanning happens only when no current copy exists; an AAR with no support references is
        // returned as is and no copy is written, so it is scanned again on every run.
        if (!usesSupportLibrary(aar)) {
            return aar;
        }
        Files.createDirectories(out.getParent());
        // The processor uses Jetifier's default configuration; the boolean flags are positional
        // and take their meaning from that library's signature.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        log("jetified " + name);
        return out;
    }

    private static boolean usesSupportLibrary(Path aar) throws IOException {
        // ISO-8859-1 maps each char to one byte, so this ASCII needle matches the same bytes as
        // the UTF-8 internal class names in class files.
        byte[] needle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Only .jar entries are opened, so class files lying directly in the AAR are not
                // examined.
                if (e.getName().endsWith(".jar")) {
                    // The outer stream stays open so the entries after this jar can still be read.
                    try (ZipInputStream jar = new ZipInputStream(new FilterInputStream(zip) {
                        @Override
                        public void close() {
                        }
                    })) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // readAllBytes on the inner stream reads just the current class entry;
                            // the scan stops at the first class that contains the needle.
                            if (c.getName().endsWith(".class") && contains(jar.readAllBytes(), needle)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean contains(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** Unzips an AAR once, fixes its values for aapt1 and copies its classes to the class path. */
    private static Path explode(Path aar, Path into, Path classes) throws IOException {
        // Only a trailing .aar is removed, so lib-1.0.aar unpacks into lib-1.0, and two AARs with
        // the same file name share one directory.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        Path stamp = dir.resolve(".done");
        // The stamp is written last, so an interrupted explode leaves none and is redone; deleting
        // the classes directory also forces every AAR to extract again.
        if (Files.exists(stamp) && Files.exists(classes)
                && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
            return dir;
        }
        // Clears the earlier extraction so files dropped from a newer AAR do not linger.
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, null);
        Files.createDirectories(classes);
        // classes.jar comes first, then libs jars in listing order; a later jar overwrites a
        // same-named class because unzip replaces existing files.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // META-INF entries are skipped, so jar manifests and service files from different jars
            // are not merged into the class directory.
            unzip(Files.newInputStream(jar), classes, "META-INF/");
        }
        if (Files.isDirectory(dir.resolve("res"))) {
            // Runs only on a fresh extraction, so the rewrite is applied once to each unpacked
            // copy.
            fixForAapt1(dir.resolve("res"));
        }
        Files.writeString(stamp, "");
        return dir;
    }

    private static void unzip(InputStream in, Path into, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) {
                    continue;
                }
                // An entry whose normalised path leaves the target, such as ../x, is skipped
                // rather than written outside it.
                Path target = into.resolve(e.getName()).normalize();
                if (!target.startsWith(into)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    // Copies only the current entry's bytes, since ZipInputStream ends reads at
                    // the entry boundary.
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches a dimen whose whole value is a number followed by %, such as 50%, which aapt1 only
     * accepts as a fraction item.
     */
    private static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>");
    /**
     * Non-greedy with DOTALL, so each match spans one declare-styleable block across lines and
     * ends at its first closing tag.
     */
    private static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    /**
     * Group 1 holds the attribute text, group 3 the body when the attr is not self-closing; the
     * non-greedy body keeps enum and flag children inside their attr.
     */
    private static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    private static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    /** Rewrites the few aapt2-only forms that aapt1 rejects. */
    private static void fixForAapt1(Path res) throws IOException {
        // Ids named by @+id/ in any xml file under res are collected in first-seen order, without
        // duplicates.
        Set<String> ids = new LinkedHashSet<>();
        List<Path> xmlFiles;
        try (Stream<Path> s = Files.walk(res)) {
            xmlFiles = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : xmlFiles) {
            String text = Files.readString(file);
            Matcher ids1 = PLUS_ID.matcher(text);
            while (ids1.find()) {
                ids.add(ids1.group(1));
            }
            // Only files in directories starting with values, such as values or values-v21, are
            // rewritten; ids are gathered from every xml file first.
            if (!file.getParent().getFileName().toString().startsWith("values")) {
                continue;
            }
            // For example, an id tag for x becomes an item of type id named x.
            String fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
            // For example, a dimen w of 50% becomes an item of type dimen named w with format
            // fraction and the same 50% value.
            fixed = PERCENT_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            fixed = replaceAll(STYLEABLE, fixed, AndroidResources::fixStyleable);
            // Unchanged files are not rewritten, so their timestamps stay as extracted.
            if (!fixed.equals(text)) {
                Files.writeString(file, fixed);
            }
        }
        // Every collected id is declared once in res/values/aapt1_ids.xml, creating values if the
        // AAR had none.
        if (!ids.isEmpty()) {
            Path values = res.resolve("values");
            Files.createDirectories(values);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) {
                sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
            }
            Files.writeString(values.resolve("aapt1_ids.xml"), sb.append("</resources>\n").toString());
        }
    }

    /** Inside a styleable, android: attrs lose their format and repeated attrs are dropped. */
    private static String fixStyleable(Matcher styleable) {
        // seen is local to one styleable block, so the same attr may still appear in two different
        // styleables.
        String whole = styleable.group();
        Set<String> seen = new LinkedHashSet<>();
        return replaceAll(ATTR, whole, attr -> {
            Matcher nameMatcher = NAME.matcher(attr.group(1));
            String name = nameMatcher.find() ? nameMatcher.group(1) : "";
            // A repeated attr is dropped together with its body; the first occurrence wins. An
            // attr without a name counts as the name "", so only the first nameless one survives.
            if (!seen.add(name)) {
                return "";
            }
            // For example, an android:text attr with format string becomes a bare android:text
            // attr, losing its format and any body.
            if (name.startsWith("android:") && attr.group(1).contains("format=")) {
                return "<attr name=\"" + name + "\"/>";
            }
            return attr.group();
        });
    }

    /**
     * Like Matcher.replaceAll with a function, but quoteReplacement keeps any $ or backslash in
     * the returned text literal; f is called once per match, in order.
     */
    private static String replaceAll(Pattern p, String text, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Runs aapt when the manifest, the app's res or assets, or the AAR set changed. */
    private static void aapt(Path project, Path build, Path frameworkRes, String maxResVersion,
                             List<Path> libraryRes, Map<String, Path> libraries) throws Exception {
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path res = project.resolve("src/main/res");
        Path assets = project.resolve("src/main/assets");
        Path rDir = build.resolve("generated-sources/r");
        Path apk = build.resolve("resources.ap_");
        // The command holds every input path and the max resource version, so changing the AAR
        // set, framework file or version changes the saved command line.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes.toString()));
        // The app's resources come first, then those of the stand-ins in stubs/, then the AARs'.
        Path stubRes = project.resolve("stubs/res");
        for (Path dir : List.of(res, stubRes)) {
            if (Files.isDirectory(dir)) {
                cmd.addAll(List.of("-S", dir.toString()));
            }
        }
        for (Path dir : libraryRes) {
            cmd.addAll(List.of("-S", dir.toString()));
        }
        cmd.addAll(List.of("--max-res-version", maxResVersion));
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", build.toString(), "-F", apk.toString()));

        Path commandFile = build.resolve("aar/aapt-command.txt");
        String commandLine = String.join(" ", cmd);
        // Newest modification time under the manifest, stubs, res and assets; a missing path
        // counts as 0.
        long newest = Math.max(Math.max(newestChange(manifest), newestChange(stubRes)),
                Math.max(newestChange(res), newestChange(assets)));
        // aapt is skipped only when the apk and R directory exist, the command is identical, and
        // nothing watched is newer than the apk.
        if (Files.exists(apk) && Files.exists(commandFile) && Files.readString(commandFile).equals(commandLine)
                && Files.getLastModifiedTime(apk).toMillis() >= newest && Files.isDirectory(rDir)) {
            return;
        }
        // Old R sources are removed so a deleted resource or library leaves no stale R.java.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All output is read before waitFor so aapt cannot block on a full pipe.
        p.getInputStream().transferTo(out);
        String output = out.toString(StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            // Deleting the saved command makes the next run retry even if no input changed.
            Files.deleteIfExists(commandFile);
            throw new IllegalStateException("aapt failed:\n" + output);
        }
        if (!output.isBlank()) {
            log(output.trim());
        }
        // --output-text-symbols writes the app's R.txt into the build directory, which
        // writeLibraryR reads from there.
        writeLibraryR(rDir, build.resolve("R.txt"), libraries);
        Files.createDirectories(commandFile.getParent());
        // Written only after aapt and the library R files succeed, so its presence marks a
        // complete run.
        Files.writeString(commandFile, commandLine);
    }

    /**
     * Each library package gets an R class with the symbols of its own R.txt and the ids that
     * aapt gave them in the app, as the Android Gradle plugin does.
     */
    private static void writeLibraryR(Path rDir, Path appSymbols, Map<String, Path> libraries) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        Map<String, String> javaTypes = new LinkedHashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // Each line is javaType resType name value, such as int string app_name followed by a
            // hex id; the limit of 4 keeps a styleable array value with spaces whole in the last
            // part.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], parts[3]);
                javaTypes.put(parts[1] + " " + parts[2], parts[0]);
            }
        }
        for (Map.Entry<String, Path> library : libraries.entrySet()) {
            Map<String, StringBuilder> classes = new LinkedHashMap<>();
            for (String line : Files.readAllLines(library.getValue())) {
                String[] parts = line.split(" ", 4);
                // Lines with fewer than three fields are skipped; the library's own value is
                // ignored and the app's value is used, so library ids match the packaged
                // resources.
                if (parts.length < 3) {
                    continue;
                }
                String key = parts[1] + " " + parts[2];
                String value = values.get(key);
                // Symbols missing from the app's table are left out of the library's R.
                if (value == null) {
                    continue;
                }
                classes.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("        public static final ").append(javaTypes.get(key)).append(' ')
                        .append(parts[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package ").append(library.getKey()).append(";\n\n")
                    .append("public final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
                java.append("    public static final class ").append(c.getKey()).append(" {\n")
                        .append(c.getValue()).append("    }\n");
            }
            java.append("}\n");
            // Package a.b.c is written to a/b/c/R.java under rDir; a library with the app's own
            // package overwrites the R.java that aapt wrote.
            Path file = rDir.resolve(library.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.toString());
        }
    }

    private static long newestChange(Path path) throws IOException {
        if (!Files.exists(path)) {
            return 0;
        }
        try (Stream<Path> s = Files.walk(path)) {
            // Latest modification time in milliseconds of the path and everything under it.
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Deepest paths first by name count, so every directory is already empty when it is
            // deleted.
            for (Path p : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    private static void log(String message) {
        System.out.println("[android-resources] " + message);
    }
}
