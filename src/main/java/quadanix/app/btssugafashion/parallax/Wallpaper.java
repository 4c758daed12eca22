/*
 * Holds one textured quad for OpenGL ES 2.0. The shader program and its handles are static and
 * shared by every instance. So initGl must have run on the current context before any draw. Each
 * instance owns its vertex buffer and texture. draw does nothing without a texture, and destroy
 * frees it.
 */
package quadanix.app.btssugafashion.parallax;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

// The textured quad WallpaperRenderer draws: the image at z = 0, 2 units high and as wide as its aspect.
public class Wallpaper {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";
    /**
     * Five floats per vertex, x, y, z then u, v, at four bytes each: 20 bytes from one vertex to
     * the next.
     */
    private static final int STRIDE = 5 * 4;

    public static int program;
    public static int positionHandle;
    public static int texCoordHandle;
    public static int mvpMatrixHandle;
    public static int textureHandle;

    public final int width;
    public final int height;
    public final FloatBuffer vertices;
    public int texture;

    // Builds the shader program; called on the GL thread whenever a new surface (GL context) is created.
    public static void initGl() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link is only logged; the handles below are still looked up.
        if (status[0] == 0) {
            Log.e("Wallpaper", "link: " + GLES20.glGetProgramInfoLog(program));
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
    }

    private static int loadShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("Wallpaper", "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    // Uploads the bitmap as a texture (then recycles it) and builds the quad; a null bitmap gives
    // a square quad with no texture.
    public Wallpaper(Bitmap bitmap) {
        width = bitmap != null ? bitmap.getWidth() : 1;
        height = bitmap != null ? bitmap.getHeight() : 1;
        // Half-width of the quad, with the height fixed at 2. A 1080 by 1920 bitmap gives 0.5625,
        // so x runs from -0.5625 to 0.5625 and y from -1 to 1.
        float w = height > 0 ? (float) width / height : 1;
        // The camera looks along +z, so world +x is the screen's left: u = 0 sits at x = +w.
        float[] quad = {
                w, 1, 0, 0, 0,
                w, -1, 0, 0, 1,
                -w, 1, 0, 1, 0,
                -w, -1, 0, 1, 1,
        };
        // Direct buffer in native order, as glVertexAttribPointer needs: 20 floats, 80 bytes. put
        // leaves the position at the end, so it is reset to 0.
        vertices = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(quad).position(0);
        // These GL calls need a current context, so the constructor belongs on the GL thread.
        if (bitmap != null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // No mipmaps are built, so the minifying filter is plain linear. Clamping keeps edge
            // texels from wrapping.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap is unusable once uploaded, so callers must not touch it after
            // construction.
            bitmap.recycle();
        }
    }

    public void draw(float[] mvpMatrix) {
        if (texture == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        // One buffer feeds both attributes. From position 0 it gives x, y, z and from position 3
        // it gives u, v, each advancing by STRIDE bytes.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE, vertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // The four vertices as a strip make the rectangle's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    public void destroy() {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            // Zeroing the name turns later draws and a second destroy into no-ops.
            texture = 0;
        }
    }
}
