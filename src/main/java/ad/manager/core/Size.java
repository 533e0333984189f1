package ad.manager.core;

/**
 * Holds an integer width and height set by the constructor, exposed through public fields and
 * getters.
 */
public class Size {

    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
