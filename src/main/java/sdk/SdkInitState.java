package sdk;

/**
 * Whether the id service may be used: OaidProvider.init sets it before the first getOaid.
 */
public class SdkInitState {
    public static volatile boolean initialized;
}
