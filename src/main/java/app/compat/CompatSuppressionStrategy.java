/*
 * Adds one throwable to another as suppressed, calling Throwable.addSuppressed directly unless an
 * Android API level below 19 was read, in which case the base strategy handles it. SdkVersion
 * reads that level once, by reflection, when its class loads.
 */
package app.compat;

import platform.SuppressionStrategy;

public class CompatSuppressionStrategy extends SuppressionStrategy {

    @Override
    public void addSuppressed(Throwable throwable, Throwable e) {
        boolean sdkSuppressed = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 19;

        if (sdkSuppressed) {
            throwable.addSuppressed(e);
        } else {
            super.addSuppressed(throwable, e);
        }
    }

    public static final class SdkVersion {

        public static final Integer sdkInt;

        static {
            Integer apiLevel;
            try {
                apiLevel = (Integer) Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT").get(null);
            } catch (Throwable ignore) {
                apiLevel = null;
            }
            // A failed lookup and a non-positive level both leave sdkInt null, which addSuppressed
            // treats like level 19 or higher.
            if (apiLevel != null && apiLevel <= 0) {
                apiLevel = null;
            }
            sdkInt = apiLevel;
        }
    }
}
