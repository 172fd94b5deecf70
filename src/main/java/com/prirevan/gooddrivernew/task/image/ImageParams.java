/*
 * Builds image-loading parameters whose URLs pass through TaskConfig.host and whose cache lives
 * under the app's download picture folder. It also offers static loaders for user avatars and
 * vehicle brand pictures. Each loader sets a placeholder drawable and then hands the parameters, a
 * result listener and the target ImageView to ImageLoadTask.loadImage.
 */
package com.prirevan.gooddrivernew.task.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prirevan.gooddriver.task.image.AbsImageParams;
import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.task.web.TaskConfig;

import java.io.File;

public class ImageParams extends AbsImageParams {
    /**
     * Resolved once when the class loads, so MainApp.mApp must already be set before ImageParams
     * is first used.
     */
    private final static String imageRootPath = PathUtils.getDownloadPicturePath(MainApp.mApp);
    public final static int USER_AVATAR_SIZE = 100;
    public static ImageParams getUserImageParams(String url) {
        // Avatar parameters use flag 1 and a fixed size of 100 by 100.
        return new ImageParams(url,1,USER_AVATAR_SIZE,USER_AVATAR_SIZE);
    }

    @Override
    protected String getCachePath() {
        return imageRootPath;
    }

    public ImageParams(String url, int flag, int width, int height) {
        super(TaskConfig.host(url), flag, width, height);
    }

    public ImageParams(String url, int flag) {
        super(TaskConfig.host(url), flag);
    }

    public ImageParams(String url) {
        super(TaskConfig.host(url));
    }

    public ImageParams(String url, int width, int height) {
        // Same as the four-argument constructor, with flag 0.
        super(TaskConfig.host(url),0,width,height);
    }

    public static void loadUserImage(AbsImageParams params,final ImageView imageView){
        loadUserImage(params, new ImageLoadTask.OnLoadImageListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(Bitmap bitmap) {
                // A null bitmap is ignored, so the view keeps the placeholder set before loading.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, imageView);
    }

    public static void loadUserImage(AbsImageParams params,ImageLoadTask.OnLoadImageListener callback,ImageView imageView){
        // Changes the placeholder on the caller's params object itself, overriding any placeholder
        // set earlier.
        params.setPlaceholder(R.drawable.common_empty_link);
        ImageLoadTask.loadImage(params, callback, imageView);
    }

    public static void loadVehicleImage(String params,final ImageView imageView){
        loadVehicleImage(params, new ImageLoadTask.OnLoadImageListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, imageView);
    }

    public static void loadVehicleImage(String params, ImageLoadTask.OnLoadImageListener callback, ImageView imageView){
        // The name is appended to a fixed base URL and the picture is stored under a "Brand"
        // subpath of the cache folder.
        ImageParams imageParams = new ImageParams("http://d.vehicle-assets.example/" + params);
        imageParams.setPath("Brand" + File.separator);
        imageParams.setPlaceholder(R.drawable.common_empty);
        ImageLoadTask.loadImage(imageParams, callback, imageView);
    }
}
