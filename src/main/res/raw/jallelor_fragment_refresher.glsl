// Placeholder fragment shader of the capture screen's "refresher" pass: draws its input, the first
// texture (the camera's external image, sTexture), unchanged.
#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES sTexture;
varying vec2 vTexCoord;

void main() {
    gl_FragColor = texture2D(sTexture, vTexCoord);
}
