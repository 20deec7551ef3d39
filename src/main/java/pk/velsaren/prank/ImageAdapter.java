/*
 * Feeds the main gallery: the count and the drawn thumbnails come from thumbIds, while getItemId
 * returns the matching full-size drawable from imageIds, which callers read as the selected item
 * id. Each view is a 200 by 200 ImageView stretched to fit, with the theme's gallery item
 * background.
 */
package pk.velsaren.prank;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private int galleryItemBackground;
	private ImageView currentImageView;

	public ImageAdapter(Context c) {
	    context = c;
	    // Reads the theme's galleryItemBackground; getResourceId gives 0 when it is not set.
	    TypedArray typedArray = context.obtainStyledAttributes(R.styleable.HelloGallery);
	    // get the background resource
	    galleryItemBackground = typedArray.getResourceId(
	            R.styleable.HelloGallery_android_galleryItemBackground,0);
	    // recycle attributes
	    typedArray.recycle();
	}
	@Override
	public int getCount() {
	    return BestScarePrankActivity.thumbIds.length;
	}
	
	@Override
	public Object getItem(int position) {
	    // The item is the position itself.
	    return position;
	}
	
	@Override
	public long getItemId(int position) {
	    // Same index into imageIds, so position 0 gives R.drawable.image1.
	    return BestScarePrankActivity.imageIds[position];
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // create view
	    if (convertView == null){
	        // No recycled view is passed in, so a new one is made; on both paths every property is
	        // reset below.
	        currentImageView = new ImageView(context);
	    }
	    else{
	        currentImageView = (ImageView) convertView;
	    }
	    currentImageView.setImageResource(BestScarePrankActivity.thumbIds[position]);
	    currentImageView.setLayoutParams(layout);
	    currentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    currentImageView.setBackgroundResource(galleryItemBackground);
	    return currentImageView;
	}

	/**
	 * Shared by every item view; sizes are in pixels.
	 */
	private static Gallery.LayoutParams layout = new Gallery.LayoutParams( 200, 200 );
}
