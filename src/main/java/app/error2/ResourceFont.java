/*
 * Wraps a font resource id as a Font value that is equal and hashed by that id alone.
 */
package app.error2;

public final class ResourceFont extends Font {
    
    public final int pathID;
    
    public ResourceFont(int pathID) {
        this.pathID = pathID;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResourceFont)) {
            return false;
        } else {
            ResourceFont that = (ResourceFont) other;
            return this.pathID == that.pathID;
        }
    }
    
    @Override
    public final int hashCode() {
        // Integer.hashCode gives the id itself, so two fonts with the same id share a hash, as
        // equals requires.
        return Integer.hashCode(this.pathID);
    }
    
    @Override
    public final String toString() {
        return ImageHelpers.appendIntChar(new StringBuilder("ResourceFont(pathID="), this.pathID, ')');
    }
    
}
