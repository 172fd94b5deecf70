/*
 * Uploads an ID photo. The image bytes go to postImage on the UploadIDPhoto endpoint together with
 * a form map of ids, a type id, a description and a JSON data string taken from the given
 * UploadIDPhoto. The reply is parsed into a new UploadIDPhoto that becomes the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.zhengjian.UploadIDPhoto;
import com.prirevan.gooddrivernew.task.web.BaseRestTask_20190620_File;

import java.net.URLEncoder;
import java.util.HashMap;

public class PostUploadIDPhotoTask extends BaseRestTask_20190620_File {

    /**
     * Raw image data sent as the file part; the array is kept by reference, so changes to it
     * before the task runs are uploaded.
     */
    private byte[] bytes;
    private UploadIDPhoto uploadIDPhoto;

    public PostUploadIDPhotoTask(UploadIDPhoto uploadIDPhoto, byte[] bytes) {
        super("UploadIDPhoto");
        this.bytes = bytes;
        this.uploadIDPhoto = uploadIDPhoto;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        HashMap<String, String> mapData = new HashMap<>();
        // Numeric fields are turned into strings by concatenating with an empty string.
        mapData.put("U_ID", uploadIDPhoto.getU_ID() + "");
        mapData.put("UV_ID", uploadIDPhoto.getUV_ID() + "");
        mapData.put("IPU_TYPE_ID", uploadIDPhoto.getIPU_TYPE_ID() + "");
        // The two text fields are URL-encoded before being put in the map, while the ids are sent
        // as plain digits.
        mapData.put("IPU_TYPE_DESC", URLEncoder.encode(uploadIDPhoto.getIPU_TYPE_DESC()));
        mapData.put("IPU_DATA_JSON", URLEncoder.encode(uploadIDPhoto.getIPU_DATA_JSON()));
        String res = postImage(bytes, mapData);
        if (res != null) {
            // The static parseObject creates a fresh UploadIDPhoto from the reply; the instance
            // passed to the constructor is not updated.
            UploadIDPhoto info = UploadIDPhoto.parseObject(res, UploadIDPhoto.class);
            if (info != null) {
                setParseResult(info);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
