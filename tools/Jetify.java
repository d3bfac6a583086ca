/*
 * Copies the entries of jars either into a class folder or into a new jar, rewriting class-name
 * strings inside each .class file on the way. rewrite walks a class file's constant pool and
 * passes every UTF8 entry through map, which replaces each name under prefix using the first
 * matching row of MAP. The static prefix and MAP must be set before any rewrite, which is why main
 * swaps them for --unshade-kotlin before reading the jar. Names under prefix that no row matches
 * build up in unmapped, and the folder mode reports them at the end.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Usage: java tools/Jetify.java OUT_DIR JAR...            (jetify into a class folder)
 *        java tools/Jetify.java --unshade-kotlin OUT.jar IN.jar   (compiler plugin for kotlin-maven-plugin)
 * Extracts each jar into OUT_DIR; in every .class file, rewrites class names of the old
 * support library (android/support/...) to their androidx names (a tiny "jetifier": only the
 * constant pool's UTF8 entries change, so nothing else in the class file moves).
 * --unshade-kotlin maps org/jetbrains/kotlin/com/intellij/ back to com/intellij/: Kotlin's
 * Gradle-side compiler plugins are built for kotlin-compiler-embeddable (shaded), while
 * kotlin-maven-plugin runs the unshaded kotlin-compiler.
 */
public class Jetify {
  // exact class (and its inner classes) or package prefix ending in '/'
  static String prefix = "android/support/";
  /**
   * Rows are tried in order and the first match wins. A row ending in '/' matches a whole package.
   * Any other row matches only that exact class or its inner classes ("$"). So
   * "android/support/v4/app/FragmentManager" does not match the Fragment row and reaches its own
   * row.
   */
  static String[][] MAP = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
    {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
    {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
    {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
    {"android/support/v4/content/PermissionChecker", "androidx/core/content/PermissionChecker"},
    {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog"},
    {"android/support/v7/app/AppCompatDialogFragment", "androidx/appcompat/app/AppCompatDialogFragment"},
    {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
    {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };
  /**
   * A TreeSet removes repeated names and prints the report in sorted order.
   */
  static final Set<String> unmapped = new TreeSet<>();

  public static void main(String[] args) throws IOException {
    // In this mode the input jar is args[2] and the output is args[1], the reverse of their order
    // on the command line after the flag.
    if (args[0].equals("--unshade-kotlin")) {
      prefix = "org/jetbrains/kotlin/com/intellij/";
      MAP = new String[][] {{"org/jetbrains/kotlin/com/intellij/", "com/intellij/"}};
      try (ZipInputStream zin = new ZipInputStream(new FileInputStream(args[2]));
           ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(args[1]))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          byte[] data = zin.readAllBytes();
          if (e.getName().endsWith(".class")) data = rewrite(data);
          zout.putNextEntry(new ZipEntry(e.getName()));
          zout.write(data);
        }
      }
      System.out.println("[jetify] unshaded " + args[2] + " -> " + args[1]);
      return;
    }
    Path out = Paths.get(args[0]);
    int classes = 0, changed = 0;
    for (int i = 1; i < args.length; i++) {
      try (ZipInputStream zin = new ZipInputStream(new FileInputStream(args[i]))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          String name = e.getName();
          // Signature files are dropped because their digests would not match rewritten classes.
          if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
          byte[] data = zin.readAllBytes();
          if (name.endsWith(".class")) {
            classes++;
            byte[] fixed = rewrite(data);
            // rewrite returns the very same array when nothing changed, so the identity check is
            // enough to count rewritten classes.
            if (fixed != data) { changed++; data = fixed; }
          }
          // Files.write truncates an existing file, so a name found in a later jar replaces the
          // copy from an earlier one.
          Path p = out.resolve(name);
          Files.createDirectories(p.getParent());
          Files.write(p, data);
        }
      }
    }
    unmapped.removeIf(c -> Files.exists(out.resolve(c + ".class")));  // e.g. androidx.core ships android/support/v4/os/ResultReceiver
    System.out.println("[jetify] " + classes + " classes into " + out + ", " + changed + " rewritten"
        + (unmapped.isEmpty() ? "" : "; UNMAPPED support refs: " + unmapped));
  }

  /**
   * Each occurrence of prefix starts a token that runs over identifier characters (including '$')
   * and '/'. For example, "Landroid/support/v4/view/ViewPager;" has prefix at index 1, after 'L'.
   * The token stops at ';', and the result is "Landroidx/viewpager/widget/ViewPager;".
   */
  static String map(String s) {
    if (!s.contains(prefix)) return s;
    StringBuilder b = new StringBuilder();
    int i = 0;
    for (int at; (at = s.indexOf(prefix, i)) >= 0; ) {
      if (at > 0 && s.charAt(at - 1) == '/') {  // inside another package, e.g. dagger/android/support/
        // The prefix inside another package is copied unchanged, and scanning resumes just after
        // it.
        b.append(s, i, at + prefix.length()); i = at + prefix.length(); continue;
      }
      b.append(s, i, at);
      int end = at;
      while (end < s.length() && (Character.isJavaIdentifierPart(s.charAt(end)) || s.charAt(end) == '/')) end++;
      String token = s.substring(at, end), repl = null;
      for (String[] m : MAP) {
        if (m[0].endsWith("/") ? token.startsWith(m[0])
            : token.equals(m[0]) || token.startsWith(m[0] + "$")) {
          repl = m[1] + token.substring(m[0].length());
          break;
        }
      }
      // A token no row matches is kept as it is and recorded for the report.
      if (repl == null) { unmapped.add(token); repl = token; }
      b.append(repl);
      i = end;
    }
    return b.append(s.substring(i)).toString();
  }

  /**
   * Only constant-pool UTF8 entries change, and every index into the pool stays the same. This
   * lets the bytes after the pool be copied without parsing them.
   */
  static byte[] rewrite(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length + 64);
    DataOutputStream out = new DataOutputStream(bos);
    out.writeInt(in.readInt());      // magic
    out.writeInt(in.readInt());      // minor + major
    int n = in.readUnsignedShort();
    out.writeShort(n);
    boolean touched = false;
    // Pool entries are numbered 1 to n-1.
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        // readUTF and writeUTF use the two-byte length and modified UTF-8 that class files use for
        // tag 1.
        case 1: { String s = in.readUTF(), t = map(s); if (!t.equals(s)) touched = true; out.writeUTF(t); break; }
        case 3: case 4: out.writeInt(in.readInt()); break;
        // Long and double constants take two pool slots, hence the extra i++.
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    // Returning the input itself tells callers that no name changed.
    if (!touched) return data;
    in.transferTo(out);
    out.flush();
    return bos.toByteArray();
  }
}
