/*
 * Draws an image as a two-triangle quad with a GLES 2 program whose fragment shader is a base text
 * plus code and textures from IOperation objects. setupOperations uploads the operations' textures
 * and links the program. draw then uses it, binds textures and common uniforms, lets subclasses
 * add uniforms, and sends the matrix from computeMatrix. The constructor already runs
 * setupOperations, so construction needs a current GL context. setupOperations, bindTextures and
 * deleteTextures share textureHandles and textureCount.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OpenGLOverlay extends Overlay
{
    /**
     * Quad corners in clip space, in the order top-left, bottom-left, bottom-right, top-right;
     * with an identity matrix they cover the whole viewport.
     */
    private static float[] VERTEX_COORDS =
            {-1.0f, 1.0f,
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    1.0f, 1.0f,};

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * Two triangles, 0-1-2 and 0-2-3, that split the quad along its top-left to bottom-right
     * diagonal.
     */
    private final short[] drawOrder = {0, 1, 2, 0, 2, 3};
    protected int textureUnit;
    private int positionHandle;
    private int mvpMatrixHandle;
    /**
     * Linked program handle; it is 0 before the first link and after a failed one.
     */
    protected int program;
    protected IOperation[] operations;
    private int textureCount;
    /**
     * Operation texture handles in upload order, with room for at most 50 in total, one per
     * texture name across all operations.
     */
    private int[] textureHandles;

    public OpenGLOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit)
    {
        this(imagePath, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    public OpenGLOverlay(String imagePath, int type, int viewWidth, int viewHeight, int textureUnit, int scaleMode)
    {
        super(imagePath, type, viewWidth, viewHeight, scaleMode);
        this.textureUnit = textureUnit;
        textureHandles = new int[50];
        initBuffers();
    }

    public void setupOperations(IOperation[] operations)
    {
        this.operations = operations;
        // Frees the previous operations' textures before textureCount is reset, since
        // deleteTextures relies on that count.
        deleteTextures();
        textureCount = 0;

        String footerCode = "";
        String shaderCode = "";
        Bitmap bitmap = null;
        if (operations != null)
        {
            for (IOperation o : operations)
            {
                // Footer and shader code are joined in operation order, so a later operation's
                // code runs after an earlier one's.
                if (o.getFooterCode() != null)
                    footerCode += o.getFooterCode();
                if (o.getShaderCode() != null)
                    shaderCode += o.getShaderCode();

                if (o.getTextureNames() != null)
                {
                    // One operation's textures go to consecutive units starting at getTextureUnit().
                    // bindTextures walks the same order, so each handle index stays matched to the
                    // unit it was uploaded for.
                    int startingTextureId = o.getTextureUnit();
                    int j = 0;
                    for (String textureName : o.getTextureNames())
                    {
                        // The thumb path picks the source. Containing "http", the name is loaded
                        // through ImageLoader synchronously. Containing "Frame", the frames folder
                        // prefix and the .webp suffix are stripped and the rest is decoded as a
                        // file, so "textures/frames/a.webp" becomes "a". Anything else loads an
                        // asset.
                        if (o.getThumbPath().contains("http")) {
                            bitmap = ImageLoader.getInstance().loadImageSync(textureName);
                        } else if (o.getThumbPath().contains("Frame")){
                            textureName = textureName.replace("textures/frames/", "");
                            textureName = textureName.replace(".webp", "");
                            bitmap = BitmapFactory.decodeFile(textureName);
                        }else {
                            bitmap = AppUtils.getInstance().loadAsset(textureName);
                        }
                        int newTextureHandle = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + startingTextureId + j, bitmap);

                        // A failed load drops all operations and rebuilds the plain shader, so the
                        // textures and program stay consistent with the operations.
                        if (newTextureHandle == -1)
                        {
                            // textureCount already counts the handles uploaded before the failure,
                            // so the nested call's deleteTextures frees them.
                            setupOperations(null);
                            return;
                        }

                        textureHandles[textureCount++] = newTextureHandle;

                        bitmap.recycle();
                        j++;
                    }
                }
            }
        }
        // The footer mark is filled first and the shader-code mark is filled in that result, so
        // the base shader must hold both marks for operation code to take effect.
        footerCode = getFragmentShader().replace(OpenGLESConstants.FOOTER_MARK, footerCode);

        shaderCode = footerCode.replace(OpenGLESConstants.SHADER_CODE_MARK, shaderCode);
        int vertexShader = OpenGLUtils.loadShader(GLES20.GL_VERTEX_SHADER, OpenGLESConstants.VERTEX_SHADER);
        int fragmentShader = OpenGLUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);

        if (program != 0)
            GLES20.glDeleteProgram(program);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting attached shaders only flags them; GL frees them when the program holding them
        // is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE)
        {
            Log.e("OpenGLOverlay", "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    @Override
    public void draw()
    {
        try {
            // The program must be in use before bindTextures and setUniforms set its uniforms.
            // computeMatrix runs just before the upload so the matrix reflects the latest
            // transform.
            GLES20.glUseProgram(program);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() Start");

            bindTextures();
            setUniforms();

            positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);

            mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            computeMatrix();
            // Only the model matrix is sent, with no projection. The ±1 corners scaled by scaleX
            // and scaleY therefore set how much of the viewport the quad covers: scale 0.5 covers
            // half.
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, modelMatrix, 0);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            GLES20.glDisableVertexAttribArray(positionHandle);

            OpenGLUtils.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        }catch (Exception ex){
            MyUtils.logException(ex);
        }
    }

    /**
     * Loads the image texture, fits it to the view and places it. Subclasses change the steps
     * through the setupTexture and initTransform hooks.
     */
    @Override
    public void loadImage()
    {
        setupTexture();
        applyScaleMode();
        initTransform();
    }

    /**
     * Uploads the image to this overlay's texture unit and takes its size.
     */
    public void setupTexture()
    {
        if (imagePath != null && !imagePath.equals(""))
        {
            Bitmap bitmap = null;
            switch (imageType)
            {
                case 0:
                    // Type 0 decodes the file with the view size as its sampling target, and type
                    // 1 loads an asset. Any other type loads nothing, and width and height keep
                    // their values.
                    bitmap = AppUtils.decodeSampledBitmap(imagePath, (int) viewWidth, (int) viewHeight);
                    break;
                case 1:
                    bitmap = AppUtils.getInstance().loadAsset(imagePath);
                    break;
            }

            if (bitmap != null)
            {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
                bitmap.recycle();
            }
        }
    }

    protected void initTransform()
    {
        // On the first load this centers the image, because needsReset is still set.
        applyCurrentTransform();
    }

    /**
     * Sets the uniforms of the subclass shaders; called after the common ones on each draw.
     */
    protected void setUniforms()
    {
    }

    /**
     * Frees what setupTexture made beyond the shared texture unit; nothing here.
     */
    public void releaseTexture()
    {
    }

    /**
     * Base text for setupOperations. An override runs during construction through initBuffers,
     * before the subclass constructor, so it may only use static state.
     */
    protected String getFragmentShader()
    {
        return OpenGLESConstants.DEFAULT_FRAGMENT_SHADER;
    }

    public void initBuffers()
    {
        // (number of coordinate values * 4 bytes per float)
        ByteBuffer bb = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS);
        vertexBuffer.position(0);

        // initialize byte buffer for the draw list
        // (number of indices * 2 bytes per short)
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(drawOrder);
        indexBuffer.position(0);
        // Builds the first program; during construction operations is still null, so the base
        // shader is used without operation code.
        setupOperations(operations);
    }

    public void deleteTextures()
    {
        // Deletes the first textureCount handles but leaves the count itself, which
        // setupOperations resets.
        GLES20.glDeleteTextures(textureCount, textureHandles, 0);
        releaseTexture();
    }

    protected void bindTextures()
    {
        // Walks the operations and names in the same order setupOperations filled textureHandles,
        // so each handle is bound to the unit it was uploaded for.
        int currentTextureId = 0;
        if (operations != null)
        {
            for (IOperation o : operations)
            {
                if (o.getTextureNames() != null)
                {
                    int startingTextureId = o.getTextureUnit();
                    int j = 0;
                    for (String textureName : o.getTextureNames())
                    {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + startingTextureId + j);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[currentTextureId++]);
                        j++;
                    }
                }
            }
        }
        // Sampler uniforms point at fixed units: the overlay's own unit and units 1 to 7. A name
        // missing from the shader gives location -1, which glUniform ignores, so a shader may
        // declare only the samplers it uses.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), textureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture1"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture2"), 2);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture3"), 3);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture4"), 4);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture5"), 5);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture6"), 6);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture7"), 7);

        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), sampleScaleX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), sampleScaleY);

        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), filterWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), filterHeight);

    }

}
