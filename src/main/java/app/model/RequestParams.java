package app.model;

public class RequestParams {

    public String name;
    public boolean enabled;
    public int count;

    /**
     * The two-argument form leaves count at the int default of 0.
     */
    public RequestParams(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public RequestParams(String name, boolean enabled, int count) {
        this.name = name;
        this.enabled = enabled;
        this.count = count;
    }
}
