import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources with the
 * JDK's single-file source launcher (no compilation step, no dependency):
 *   1. unpack every AAR that Maven resolved (target/aars.txt, target/test-aars.txt, written by
 *      dependency:build-classpath in Maven's resolution order) into target/aars/NAME/;
 *   2. unzip each AAR's classes.jar and libs/*.jar into target/classes (test-scope AARs such as
 *      androidx.test:monitor: target/test-classes); javac, kotlinc and Surefire all have these dirs on
 *      their class paths (kapt too once its "output" is moved, see pom.xml);
 *   3. run aapt (Debian's, Android 10) over src/main/res + every AAR's res/ (app first, then the AARs
 *      in Maven order, --auto-add-overlay) against framework-res.apk (API 29): R.java for the app
 *      package and, through --extra-packages, for every library with a non-empty R.txt (same ids);
 *      and target/resources.ap_ for Robolectric;
 *   4. stage the sources (src/main/java and stubs/java) into target/staged-src, leaving out the files that
 *      match the pom's list of files left out of the build (--exclude, one glob per line).
 * usage: java AndroidBuild.java --basedir=DIR --target=DIR --framework-res=APK [--aapt=aapt] [--exclude=GLOBS]
 */
public class AndroidBuild {
  public static void main(String[] args) throws Exception {
    Map<String, String> opt = new TreeMap<>();
    for (String a : args) {
      int eq = a.indexOf('=');
      opt.put(a.substring(2, eq), a.substring(eq + 1));
    }
    File base = new File(opt.get("basedir"));
    File target = new File(opt.get("target"));
    String framework = opt.get("framework-res");
    String aapt = opt.getOrDefault("aapt", "aapt");
    File manifest = new File(base, "src/main/AndroidManifest.xml");
    // kotlin-parcelize-compiler on Maven Central is built for kotlin-compiler-embeddable (IntelliJ classes
    // relocated to org.jetbrains.kotlin.com.intellij), but kotlin-maven-plugin 1.9 runs the plain
    // kotlin-compiler (com.intellij): undo the relocation so the plugin loads there (-Xplugin).
    File pz = new File(target, "kotlin-plugins/kotlin-parcelize-compiler.jar");
    if (pz.isFile()) unshade(pz, new File(target, "kotlin-plugins/kotlin-parcelize-compiler-unshaded.jar"));
    File res = new File(base, "src/main/res");
    long t0 = System.currentTimeMillis();
    stageSources(base, new File(target, "staged-src"), opt.getOrDefault("exclude", ""));

    List<File> aarDirs = unpackAars(new File(target, "aars.txt"), new File(target, "aars"));
    List<File> testAarDirs = unpackAars(new File(target, "test-aars.txt"), new File(target, "test-aars"));
    // javac, kotlinc (kapt too, see pom.xml) and Surefire all have the output dirs on their class paths
    extractClasses(aarDirs, new File(target, "classes"));
    extractClasses(testAarDirs, new File(target, "test-classes"));

    // --- aapt ---
    File gen = new File(target, "generated-sources/r");
    deleteTree(gen.toPath());
    gen.mkdirs();
    // aapt 1 has no "navigation" resource type (aapt2 added it): stage res/ with navigation*/ moved to
    // xml*/ and @navigation/ references rewritten to @xml/; R.navigation is added back below.
    File stagedRes = new File(target, "app-res");
    Set<String> navNames = stageRes(res, stagedRes);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.getPath(), "-S", stagedRes.getPath()));
    Set<String> packages = new TreeSet<>();
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    String appPackage = manifestPackage(manifest);
    for (File dir : aarDirs) {
      File r = new File(dir, "res");
      String[] kids = r.list();
      if (kids != null && kids.length > 0) {
        File staged = new File(target, "aars-res/" + dir.getName());
        navNames.addAll(stageRes(r, staged));
        cmd.add("-S");
        cmd.add(staged.getPath());
      }
      File rtxt = new File(dir, "R.txt");
      if (rtxt.length() > 0) {
        String pkg = manifestPackage(new File(dir, "AndroidManifest.xml"));
        packages.add(pkg);
        libSymbols.computeIfAbsent(pkg, k -> new TreeSet<>()).addAll(symbolKeys(rtxt.toPath()));
      }
    }
    packages.remove(appPackage);
    libSymbols.remove(appPackage);
    File assets = new File(base, "src/main/assets");
    if (assets.isDirectory()) {
      cmd.add("-A");
      cmd.add(assets.getPath());
    }
    // aapt's own R.java (-J) is not used: with --extra-packages it would write the full R, javadoc
    // included, once per library (~90 MB here). The R classes are written from R.txt instead.
    File aaptJ = new File(target, "aapt-r");
    deleteTree(aaptJ.toPath());
    aaptJ.mkdirs();
    cmd.addAll(List.of("-I", framework, "-J", aaptJ.getPath(), "--output-text-symbols", target.getPath(),
        "-F", new File(target, "resources.ap_").getPath()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("aapt failed (" + rc + "): " + String.join(" ", cmd));
      System.exit(rc);
    }
    Files.writeString(new File(target, "aapt-command.txt").toPath(), String.join(" ", cmd) + "\n");
    // R classes: the app's with every symbol, each library's with the symbols its own R.txt names,
    // all with the final ids from target/R.txt (so library R ids == app R ids)
    List<String[]> symbols = readSymbols(new File(target, "R.txt").toPath(), navNames);
    writeR(gen.toPath(), appPackage, symbols, null);
    for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
      writeR(gen.toPath(), lib.getKey(), symbols, lib.getValue());
    }

    System.out.printf("AndroidBuild: %d AARs (+%d test), %d library R classes, %.1fs%n", aarDirs.size(),
        testAarDirs.size(), libSymbols.size(), (System.currentTimeMillis() - t0) / 1000.0);
  }

  static Set<String> stageRes(File res, File staged) throws IOException {
    deleteTree(staged.toPath());
    Set<String> navNames = new TreeSet<>();
    File[] dirs = res.listFiles(File::isDirectory);
    if (dirs == null) return navNames;
    for (File dir : dirs) {
      boolean nav = dir.getName().equals("navigation") || dir.getName().startsWith("navigation-");
      File outDir = new File(staged, nav ? "xml" + dir.getName().substring("navigation".length()) : dir.getName());
      outDir.mkdirs();
      for (File f : dir.listFiles(File::isFile)) {
        File out = new File(outDir, f.getName());
        if (nav) navNames.add(f.getName().replaceAll("\\.xml$", ""));
        if (f.getName().endsWith(".xml")) {
          String text = Files.readString(f.toPath()).replace("@navigation/", "@xml/");
          if (dir.getName().startsWith("values")) {
            text = aapt1Values(text);
          } else {
            // aapt 1 wants "@+id/" at the first use of an id in file order; aapt2 does not care
            text = text.replace("\"@id/", "\"@+id/");
          }
          Files.writeString(out.toPath(), text);
        } else {
          Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return navNames;
  }

  /** Rewrites the aapt2-only spellings found in AAR values files into what aapt 1 accepts. */
  static String aapt1Values(String text) {
    // <id name="x"/>  ->  <item type="id" name="x"/>
    text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
    // <attr format="dimension" name="android:translationX"/> inside a declare-styleable: android attrs
    // may only be referenced, not re-declared with a format, in aapt 1
    text = text.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
    text = text.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
    // <dimen name="x">30%</dimen> (a fraction typed as dimen: aapt2 only)
    text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    return text;
  }

  /** R.txt line: "int[] styleable Foo { 0x7f01, 0x7f02 }" or "int anim abc_fade_in 0x7f040000". */
  static List<String[]> readSymbols(Path rtxt, Set<String> navNames) throws IOException {
    List<String[]> out = new ArrayList<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.split(" ", 4);
      if (p.length < 4) continue;
      out.add(p); // {javaType, resType, name, value}
      // aapt 1 has no navigation type: navigation graphs were linked as xml, expose them as R.navigation too
      if (p[1].equals("xml") && navNames.contains(p[2])) out.add(new String[] {p[0], "navigation", p[2], p[3]});
    }
    return out;
  }

  static Set<String> symbolKeys(Path rtxt) throws IOException {
    Set<String> keys = new TreeSet<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.split(" ", 4);
      if (p.length >= 3) keys.add(p[1] + "/" + p[2]);
    }
    return keys;
  }

  static void writeR(Path gen, String pkg, List<String[]> symbols, Set<String> only) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String[] sym : symbols) {
      if (only != null && !only.contains(sym[1] + "/" + sym[2])) continue;
      StringBuilder b = byType.computeIfAbsent(sym[1], k -> new StringBuilder());
      String value = sym[0].equals("int[]") ? sym[3].trim() : sym[3];
      b.append("    public static final ").append(sym[0]).append(' ').append(sym[2]).append(" = ").append(value).append(";\n");
    }
    StringBuilder r = new StringBuilder("/* Written by build/AndroidBuild.java from aapt's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> t : byType.entrySet()) {
      r.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
          .append("() {}\n").append(t.getValue()).append("  }\n");
    }
    r.append("}\n");
    Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(file.getParent());
    Files.writeString(file, r.toString());
  }

  static void unshade(File in, File out) throws IOException {
    byte[] from = "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.UTF_8);
    byte[] from2 = "org.jetbrains.kotlin.com.intellij.".getBytes(StandardCharsets.UTF_8);
    try (ZipFile z = new ZipFile(in);
        java.util.zip.ZipOutputStream zo = new java.util.zip.ZipOutputStream(Files.newOutputStream(out.toPath()))) {
      Enumeration<? extends ZipEntry> en = z.entries();
      while (en.hasMoreElements()) {
        ZipEntry e = en.nextElement();
        byte[] data;
        try (InputStream is = z.getInputStream(e)) {
          data = is.readAllBytes();
        }
        if (e.getName().endsWith(".class")) data = relocateClass(data, from, from2);
        zo.putNextEntry(new ZipEntry(e.getName()));
        zo.write(data);
        zo.closeEntry();
      }
    }
  }

  /** Rewrites the CONSTANT_Utf8 entries of a class file; everything after the constant pool is copied. */
  static byte[] relocateClass(byte[] c, byte[] from, byte[] from2) throws IOException {
    java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(c));
    java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream(c.length);
    java.io.DataOutputStream o = new java.io.DataOutputStream(bo);
    o.writeInt(in.readInt());
    o.writeShort(in.readUnsignedShort());
    o.writeShort(in.readUnsignedShort());
    int count = in.readUnsignedShort();
    o.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      o.writeByte(tag);
      switch (tag) {
        case 1: {
          byte[] b = new byte[in.readUnsignedShort()];
          in.readFully(b);
          String str = new String(b, StandardCharsets.ISO_8859_1)
              .replace(new String(from, StandardCharsets.ISO_8859_1), "com/intellij/")
              .replace(new String(from2, StandardCharsets.ISO_8859_1), "com.intellij.");
          byte[] nb = str.getBytes(StandardCharsets.ISO_8859_1);
          o.writeShort(nb.length);
          o.write(nb);
          break;
        }
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
          o.writeInt(in.readInt());
          break;
        case 5: case 6:
          o.writeLong(in.readLong());
          i++;
          break;
        case 7: case 8: case 16: case 19: case 20:
          o.writeShort(in.readUnsignedShort());
          break;
        case 15:
          o.writeByte(in.readUnsignedByte());
          o.writeShort(in.readUnsignedShort());
          break;
        default:
          throw new IOException("constant pool tag " + tag);
      }
    }
    o.write(in.readAllBytes());
    o.flush();
    return bo.toByteArray();
  }

  static List<File> unpackAars(File list, File into) throws IOException {
    List<File> dirs = new ArrayList<>();
    if (!list.isFile()) return dirs;
    String text = Files.readString(list.toPath()).trim();
    if (text.isEmpty()) return dirs;
    for (String path : text.split(File.pathSeparator)) {
      File aar = new File(path);
      File dir = new File(into, aar.getName().replaceAll("\\.aar$", ""));
      if (!dir.isDirectory() || dir.lastModified() < aar.lastModified()) {
        deleteTree(dir.toPath());
        unzip(aar, dir);
      }
      dirs.add(dir);
    }
    return dirs;
  }

  /** classes.jar + libs/*.jar of each AAR, unzipped into a class output directory. */
  static void extractClasses(List<File> aarDirs, File classesDir) throws IOException {
    classesDir.mkdirs();
    for (File dir : aarDirs) {
      File classes = new File(dir, "classes.jar");
      if (classes.isFile()) unzip(classes, classesDir);
      File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
      if (libs != null) for (File lib : libs) unzip(lib, classesDir);
    }
  }

  static void unzip(File zip, File dest) throws IOException {
    Path root = dest.toPath().toAbsolutePath().normalize();
    try (ZipFile z = new ZipFile(zip)) {
      Enumeration<? extends ZipEntry> en = z.entries();
      while (en.hasMoreElements()) {
        ZipEntry e = en.nextElement();
        if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path out = root.resolve(e.getName()).normalize();
        if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          try (InputStream in = z.getInputStream(e)) {
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  static String manifestPackage(File manifest) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    return f.newDocumentBuilder().parse(manifest).getDocumentElement().getAttribute("package");
  }

  /** Copies src/main/java and stubs/java into staged, less the files matching a glob of the exclude list. */
  static void stageSources(File base, File staged, String excludes) throws IOException {
    List<PathMatcher> out = new ArrayList<>();
    for (String line : excludes.split("\\R")) {
      String g = line.replaceAll("<!--.*?-->", "").trim();
      if (!g.isEmpty()) out.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
    }
    deleteTree(staged.toPath());
    for (String root : new String[] {"src/main/java", "stubs/java"}) {
      Path from = new File(base, root).toPath();
      if (!Files.isDirectory(from)) continue;
      try (Stream<Path> s = Files.walk(from)) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          Path rel = from.relativize(f);
          if (out.stream().anyMatch(m -> m.matches(rel))) continue;
          Path to = staged.toPath().resolve(rel);
          Files.createDirectories(to.getParent());
          Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(x -> x.toFile().delete());
    }
  }
}
