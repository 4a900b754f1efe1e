// Build-time tool: makes org.jetbrains.kotlin:kotlin-android-extensions (built for the shaded
// kotlin-compiler-embeddable) usable as kotlinc -Xplugin under kotlin-maven-plugin, for the
// app's kotlinx.android.synthetic imports. Copies <in.jar> to <out.jar>, relocating
// org/jetbrains/kotlin/com/intellij/ to com/intellij/ and making
// AndroidComponentRegistrar$Companion.reportRemovedError (the "no longer supported" error) return.
// Run: java -cp asm.jar:asm-commons.jar tools/PatchAndroidExtensions.java in.jar out.jar
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class PatchAndroidExtensions {
    /**
     * The prefixes are JVM internal names with slashes. relocate also swaps their dotted forms.
     */
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    static String relocate(String s) {
        // The prefix is replaced anywhere in the string, so
        // "Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement;" becomes
        // "Lcom/intellij/psi/PsiElement;".
        return s.replace(FROM, TO).replace(FROM.replace('/', '.'), TO.replace('/', '.'));
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            // Class names passed here are internal names, so only a leading prefix is moved.
            @Override public String map(String name) { return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name; }
            // String constants in the class are relocated too, so class names given as text move
            // along with the real references.
            @Override public Object mapValue(Object value) { return value instanceof String s ? relocate(s) : super.mapValue(value); }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every entry is copied in order. An entry that is neither a class nor a service file
            // keeps its bytes. Each is written as a fresh entry carrying only its name.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                byte[] data = in.readAllBytes();
                if (name.endsWith(".class")) {
                    // COMPUTE_MAXS recomputes each method's stack and local sizes. That is why the
                    // replaced method can report 0, 0.
                    ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                    new ClassReader(data).accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9, cw) {
                        String owner;
                        @Override public void visit(int v, int acc, String n, String sig, String sup, String[] itf) {
                            // The class name is kept so visitMethod can tell which class it is in.
                            // The ClassRemapper in front has already relocated it.
                            owner = n;
                            super.visit(v, acc, n, sig, sup, itf);
                        }
                        @Override public MethodVisitor visitMethod(int acc, String n, String d, String sig, String[] ex) {
                            MethodVisitor mv = super.visitMethod(acc, n, d, sig, ex);
                            // Only reportRemovedError in a class whose name ends with
                            // AndroidComponentRegistrar$Companion is rewritten; every other method
                            // passes through unchanged.
                            if (!owner.endsWith("/AndroidComponentRegistrar$Companion") || !n.equals("reportRemovedError")) return mv;
                            return new MethodVisitor(Opcodes.ASM9, mv) {
                                // The body becomes a single RETURN, which fits a void method, and
                                // the method is ended. mv is then set to null so the original
                                // instructions that follow are dropped.
                                @Override public void visitCode() {
                                    mv.visitCode();
                                    mv.visitInsn(Opcodes.RETURN);
                                    mv.visitMaxs(0, 0);
                                    mv.visitEnd();
                                    mv = null;
                                }
                            };
                        }
                    }, remapper), 0);
                    // Drops the six characters of ".class", maps the class name and adds the
                    // suffix back, so the entry path matches the relocated class.
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                    data = cw.toByteArray();
                } else if (name.startsWith("META-INF/services/")) {
                    // Service file names and their lines are dotted class names, so both are
                    // relocated.
                    name = relocate(name);
                    data = relocate(new String(data, "UTF-8")).getBytes("UTF-8");
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
            }
        }
    }
}
