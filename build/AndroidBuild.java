import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run with `java AndroidBuild.java MODE ...` (no Android SDK here).
 *  unpack AARS CLASSES RES  - AARS is a path list of .aar files: their classes.jar and libs/*.jar go
 *                             into CLASSES, their res/ into RES/NAME/res (rewritten for aapt v1),
 *                             their packages into RES/packages.txt.
 *  aapt MANIFEST RES ASSETS LIBRES GEN APK EXTRA - runs Debian's aapt: R for the app, the AARs and
 *                             EXTRA packages into GEN, the resource apk (with assets) into APK.
 *  native SRC OUT           - builds the native stand-ins with gcc: each SRC/lib*.c, with the other
 *                             SRC/*.c, into OUT/lib*.so (skipped when that is newer than SRC), against
 *                             the JNI headers of the JDK that runs this.
 */
public class AndroidBuild {
    public static void main(String[] a) throws Exception {
        if (a[0].equals("unpack")) unpack(a[1], Paths.get(a[2]), Paths.get(a[3]));
        else if (a[0].equals("native")) nativeLibraries(Paths.get(a[1]), Paths.get(a[2]));
        else aapt(a);
    }

    static void unpack(String aars, Path classes, Path res) throws IOException {
        Files.createDirectories(classes);
        Files.createDirectories(res);
        List<String> packages = new ArrayList<>();
        for (String aar : aars.split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue;
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        Path out = res.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = forAapt1(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        Files.write(res.resolve("packages.txt"), String.join(":", packages).getBytes(StandardCharsets.UTF_8));
    }

    /** aapt v1 knows neither the short id form nor attributes newer than framework-res (API 29). */
    static String forAapt1(String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("(?s)<item name=\"android:lStar\">[^<]*</item>", "");
        return xml;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            Path out = dir.resolve(e.getName()).normalize();
            // Kotlin finds top-level functions through META-INF/*.kotlin_module; the rest of META-INF stays out.
            boolean meta = e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module");
            if (!out.startsWith(dir) || e.isDirectory() || meta) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(String[] a) throws Exception {
        Path libRes = Paths.get(a[4]);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", a[1], "-I", System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk"),
            "-J", a[5], "-F", a[6], "-S", a[2], "-A", a[3]));
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(libRes, Files::isDirectory)) {
            for (Path d : dirs) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        }
        String extra = new String(Files.readAllBytes(libRes.resolve("packages.txt")), StandardCharsets.UTF_8).trim();
        cmd.add("--extra-packages");
        cmd.add(extra.isEmpty() ? a[7] : a[7] + ":" + extra);
        Files.createDirectories(Paths.get(a[5]));
        Files.createDirectories(Paths.get(a[6]).getParent());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    static void nativeLibraries(Path src, Path out) throws Exception {
        Path include = Paths.get(System.getProperty("java.home"), "include");
        if (!Files.isRegularFile(include.resolve("jni.h"))) throw new IllegalStateException("no JNI headers in " + include + ": run the build with a JDK");
        List<Path> libraries = new ArrayList<>(), shared = new ArrayList<>();
        long newest = 0;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(src)) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (name.endsWith(".c")) (name.startsWith("lib") ? libraries : shared).add(f);
                newest = Math.max(newest, Files.getLastModifiedTime(f).toMillis());
            }
        }
        Files.createDirectories(out);
        for (Path library : libraries) {
            Path so = out.resolve(library.getFileName().toString().replaceAll("\\.c$", ".so"));
            if (Files.exists(so) && Files.getLastModifiedTime(so).toMillis() > newest) continue;
            List<String> cmd = new ArrayList<>(List.of("gcc", "-std=gnu11", "-O2", "-fPIC", "-shared", "-Wall",
                "-I" + include, "-I" + include.resolve("linux"), "-o", so.toString(), library.toString()));
            for (Path f : shared) cmd.add(f.toString());
            cmd.add("-lpthread");
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("gcc failed: " + String.join(" ", cmd));
        }
    }
}
