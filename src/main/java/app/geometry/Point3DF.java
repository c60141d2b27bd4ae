package app.geometry;

/**
 * A point in 3-D space with float coordinates (a tag's place on the tag sphere).
 */
public class Point3DF {
    public float x;
    public float y;
    public float z;

    public Point3DF(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
