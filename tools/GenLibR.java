import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes an R.java for every unpacked aar (aarsDir/NAME/{AndroidManifest.xml,R.txt}) holding only that
 * library's own symbols, with the ids aapt assigned in the app's R.txt (what the Android Gradle plugin does).
 * Run with the JDK's single-file launcher:  java GenLibR.java APP_R_TXT AARS_DIR OUT_DIR [SRC_DIR]
 * A package whose R.java already stands in SRC_DIR keeps that one.
 */
public class GenLibR {
    public static void main(String[] args) throws Exception {
        Map<String, String> ids = new HashMap<>();              // "type name" -> value, from the app's R.txt
        for (String l : Files.readAllLines(Path.of(args[0]))) {
            String[] p = l.split(" ", 4);
            ids.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> line
        List<Path> aars;
        try (Stream<Path> s = Files.list(Path.of(args[1]))) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            Path rTxt = aar.resolve("R.txt");
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            if (!m.find()) continue;
            Map<String, Map<String, String>> types = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String l : Files.readAllLines(rTxt)) {
                String[] p = l.split(" ", 4);                      // int|int[] type name value
                String v = ids.get(p[1] + " " + p[2]);
                if (v != null) types.computeIfAbsent(p[1], k -> new TreeMap<>())
                        .put(p[2], "    public static " + p[0] + " " + p[2] + " = " + v + ";\n");
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            e.getValue().forEach((type, fields) -> {
                sb.append("  public static final class ").append(type).append(" {\n");
                fields.values().forEach(sb::append);
                sb.append("  }\n");
            });
            Path out = Path.of(args[2], e.getKey().replace('.', '/'), "R.java");
            if (args.length > 3 && Files.exists(Path.of(args[3], e.getKey().replace('.', '/'), "R.java"))) continue;
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
        }
    }
}
