package image;

import com.bridavo.R;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by event cover images.
 */
public class DeviceIdentifier {

    /**
     * Shows the placeholder while the image loads and when it fails.
     */
    public static RequestOptions getPlaceholderOptions() {
        return new RequestOptions().placeholder(R.drawable.place_holder).error(R.drawable.place_holder);
    }
}
