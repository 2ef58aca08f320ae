// Placeholder vertex shader of the capture screen's GL passes: the full-screen quad (aPosition)
// with its texture coordinates (aTexCoord) passed on to the fragment shader.
attribute vec2 aPosition;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;

void main() {
    vTexCoord = aTexCoord;
    gl_Position = vec4(aPosition, 0.0, 1.0);
}
