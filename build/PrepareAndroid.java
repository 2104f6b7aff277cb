/*
 * Works in a fixed order from main: unpack every AAR named in aars.txt, run aapt once, alias a
 * field in each R.java aapt wrote, then write the properties file. deleteTree clears a library's
 * earlier unpack, unpackJar copies the classes of each jar inside the AAR, and fixRes rewrites
 * each library resource XML before it is written. aapt needs the resDirs and packages lists that
 * the AAR loop fills, so it can run only after that loop ends.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources, standing in for the Android Gradle plugin: unpacks
 * each library AAR (classes into target/classes, res/ into target/aar), fixes the few library
 * resource forms Debian's aapt1 can't read, links the app's and the libraries' resources into
 * target/resources.ap_ with their R classes, and tells Robolectric where they are.
 * Usage: java PrepareAndroid.java BASEDIR (reads target/aar/aars.txt from dependency:build-classpath).
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        String list = Files.readString(aarDir.resolve("aars.txt")).trim();
        // An empty aars.txt would split into one empty path that ZipFile cannot open; otherwise
        // the paths are split the way a classpath is, by ':' on Unix.
        for (String aar : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            // Clears the previous run's unpack, so resources a library no longer ships are not
            // linked again.
            deleteTree(out);
            boolean hasRes = false, hasR = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    // Every inner jar merges into target/classes; a class present in two jars
                    // keeps the copy written last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = fixRes(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Path f = out.resolve(n);
                        Files.createDirectories(f.getParent());
                        Files.write(f, data);
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The first package="..." found wins; with none, pkg stays null and the
                        // library gets no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        hasR = zip.getInputStream(e).readAllBytes().length > 0;
                    }
                }
            }
            if (hasRes) resDirs.add(out.resolve("res").toString());
            // Duplicates are dropped so that --extra-packages names each package once.
            if (hasR && pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        Files.write(aarDir.resolve("res-dirs.txt"), resDirs);

        // aapt1 takes the first match among the -S dirs, left to right, so the app's src/main/res
        // overrides same-named library resources; --auto-add-overlay lets later dirs add
        // resources, and --max-res-version 29 ignores res dirs versioned above 29.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", "29", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // For packages a.b and c.d this adds "--extra-packages a.b:c.d", and aapt writes an R.java
        // for each, with the same ids as the app's.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // core reads ColorStateListItem_android_lStar, whose attr aapt1 can't link: alias it.
        try (var files = Files.walk(gen)) {
            for (Path f : files.filter(x -> x.getFileName().toString().equals("R.java")).toList()) {
                String s = Files.readString(f);
                // $1 is the whole declaration and $2 its value, so "...ColorStateListItem_lStar =
                // 5;" gains a next line declaring ColorStateListItem_android_lStar = 5.
                String t = s.replaceAll("(public static final int ColorStateListItem_lStar = (\\d+);)",
                        "$1\n        public static final int ColorStateListItem_android_lStar = $2;");
                // Skipped when nothing matched or the alias already exists, since a second
                // declaration would not compile.
                if (!t.equals(s) && !s.contains("ColorStateListItem_android_lStar")) Files.writeString(f, t);
            }
        }

        // Robolectric looks for this path on the test classpath to find the resource APK, the
        // manifest and the package whose R class it uses.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.example.globalessqlite\n");
    }

    /** Rewrites the library resource forms aapt1 against the API 29 framework refuses. */
    static String fixRes(String name, String s) {
        if (name.startsWith("res/values")) {
            s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops format from android: attr references in either attribute order, e.g. <attr
            // format="color" name="android:textColor"/> becomes <attr name="android:textColor"/>.
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // A percent or bare number, e.g. <dimen name="w">50%</dimen>, becomes a fraction item
            // holding 50%; dimens with a unit, such as 4dp, don't match.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
            // Every quoted "@id/x" becomes "@+id/x", which declares x when no values file does.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s;
    }

    static void unpackJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path f = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest, such as ../x.class, are skipped.
                if (!f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                // Copies only the current entry, since ZipInputStream stops at its end;
                // REPLACE_EXISTING lets later jars overwrite earlier ones.
                Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var files = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b and a, so each directory is already empty when
            // it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
