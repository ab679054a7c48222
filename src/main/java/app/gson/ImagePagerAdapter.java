/*
 * Shows a list of image URLs as ViewPager pages, one ImageView per URL loaded with Glide, and
 * reports taps by page position. Pages are inflated and attached in instantiateItem and detached
 * in destroyItem. getCount follows the size of the list passed to the constructor, which is kept
 * by reference.
 */
package app.gson;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bridavo.R;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public  class ImagePagerAdapter extends PagerAdapter {
    Context context;
    private OnImageClickListener listener;
    ArrayList<String> imageUrls;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls,
                             OnImageClickListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The inflater is fetched again for every page, so the field only ever holds the latest
        // one.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageLayout = inflater.inflate(R.layout.pager_item, view, false);
        final ImageView imageView = imageLayout
                .findViewById(R.id.imageView);

        // Glide skips both its memory cache and its disk cache, so each new page loads the image
        // from its URL again instead of reusing an earlier copy.
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext())
                .load(imageUrls.get(position))
                .skipMemoryCache(true);
        builder
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

        view.addView(imageLayout);

        // The handler captures the final position, so it always reports the index this page was
        // built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClicked(position);
            }
        });
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageClickListener {
        void onImageClicked(int position);
    }
}
