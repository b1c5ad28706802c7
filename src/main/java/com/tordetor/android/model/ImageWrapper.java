package com.tordetor.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.TordetorApplication;

import java.io.Serializable;

/**
 * Reference to a server side image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageWrapper implements Serializable {

    private static final String IMAGE_URL = "https://{{tenantShortname}}.jobportal.example/image/{{imageId}}";

    private String id;

    /**
     * @return the image id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * Generates url to this image, but doesn't add size parameter.
     * @param context application context.
     * @return url to this image. May be <code>null</code> if no tenant config is available.
     */
    public String getUrl(Context context){
        // The application context must be a TordetorApplication, otherwise this cast throws
        // ClassCastException.
        TordetorApplication application = (TordetorApplication) context.getApplicationContext();
        TenantConfig config = application.getTenantConfig();

        if(config == null)
            return null;

        return IMAGE_URL.replace("{{tenantShortname}}", config.getShortname())
                .replace("{{imageId}}", getId());
    }

    /**
     * @param id the image id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Generates url to this image with specified size.
     * @param context application context.
     * @param size size of requested image. If not positive, image of default size will be used.
     * @return url to this image. May be <code>null</code> if no tenant config is available.
     */
    public String getUrl(Context context, int size){
        String baseUrl = getUrl(context);

        // A missing tenant config gives null here rather than a URL without a size.
        if(TextUtils.isEmpty(baseUrl))
            return null;
        else if(size <= 0)
            return baseUrl;
        else
            return baseUrl + "?width=" + size;
    }

}
