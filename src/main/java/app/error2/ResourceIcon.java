/*
 * Wraps an image resource id as an Icon value that is equal and hashed by that id alone;
 * Icons.backIcon is one instance.
 */
package app.error2;

public final class ResourceIcon extends Icon {
    
    public final int imageID;
    
    public ResourceIcon(int imageID) {
        this.imageID = imageID;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResourceIcon)) {
            return false;
        } else {
            ResourceIcon that = (ResourceIcon)other;
            return this.imageID == that.imageID;
        }
    }
    
    @Override
    public final int hashCode() {
        // The hash is the id itself, so icons that equals treats as equal always share a hash.
        return Integer.hashCode(this.imageID);
    }
    
    @Override
    public final String toString() {
        return ImageHelpers.appendIntChar(new StringBuilder("ResourceIcon(imageID="), this.imageID, ')');
    }
}
