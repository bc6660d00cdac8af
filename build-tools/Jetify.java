import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites android.support.* references in AARs/JARs to androidx.* (what Gradle does with
 * android.enableJetifier=true), using Google's Jetifier library and its default mapping.
 * Usage: java -cp <jetifier-processor and its deps> Jetify.java in1 .. inN out1 .. outN
 */
public class Jetify {
    public static void main(String[] args) {
        if (args.length % 2 != 0) throw new IllegalArgumentException("need N inputs followed by N outputs");
        int n = args.length / 2;
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i < n; i++) {
            File out = new File(args[n + i]);
            out.getAbsoluteFile().getParentFile().mkdirs();
            files.add(new FileMapping(new File(args[i]), out));
        }
        Processor processor = Processor.Companion.createProcessor4(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false, // reversedMode
                false, // rewritingSupportLib
                true,  // useFallbackIfTypeIsMissing
                false, // allowAmbiguousPackages
                true,  // stripSignatures
                null,  // dataBindingVersion
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        int changed = processor.transform2(files, true, false).getNumberOfLibsModified();
        System.out.println("jetifier: rewrote " + changed + " of " + n + " libraries");
    }
}
