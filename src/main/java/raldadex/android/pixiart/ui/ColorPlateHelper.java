/*
 * Shows a translucent full-screen dialog that lists ten color plates. Each row shows the plate's
 * title and a grid of small color swatches. The plate array is static and is built on the first
 * construction, then shared by later dialogs. In onCreate the list gets a ColorPlatesAdapter whose
 * rows keep a ColorPlatesHolder in their tag. A tap reads that tag, passes the plate's
 * ColorPatternType to the IColorPlate listener and dismisses the dialog.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import raldadex.android.pixiart.IColorPlate;
import raldadex.android.pixiart.R;
import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.objects.ColorObject;
import raldadex.android.pixiart.objects.ColorPlate;
import raldadex.android.pixiart.objects.ColorPlateEasy;
import raldadex.android.pixiart.objects.ColorPlateGrayShades;
import raldadex.android.pixiart.objects.ColorPlateHtmlSpec;
import raldadex.android.pixiart.objects.ColorPlateOfficeMetro;
import raldadex.android.pixiart.objects.ColorPlateRandomMix;
import raldadex.android.pixiart.objects.ColorPlateRandomMix2;
import raldadex.android.pixiart.objects.ColorPlateRandomMix3;
import raldadex.android.pixiart.objects.ColorPlateTrendyTen;
import raldadex.android.pixiart.objects.ColorPlateVintage;
import raldadex.android.pixiart.objects.ColorPlateWedding;
import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

/**
 * Dialog listing the predefined color plates.<br>
 * Selecting a plate notifies the listener with its type and closes the dialog.<br>
 */
public class ColorPlateHelper extends Dialog  {
	/**
	 * Receives the chosen plate type; when null, a tap only dismisses the dialog.
	 */
	private IColorPlate mListener;
	
	private Context mContext;
	
	private Button mCancelTopBt;
	private ListView mColorPlatesLv;
	
	@SuppressWarnings("unused")
	private Button mCreateColorsBt;
	@SuppressWarnings("unused")
	private Button mExtractColorsBt;
	
	/**
	 * Static, so it outlives each dialog and is filled only while still null; every later instance
	 * reuses the same plate objects.
	 */
	private static ColorPlate[] mColorPlates;
	
	@SuppressWarnings("unused")
	private Paint mColorPickerPaint;
	
	/**
	 * Per-row view holder stored as the row's tag; besides the row's views it carries the bound
	 * plate type that the click handler reads, and it is reused when the list recycles a row.
	 */
	static class ColorPlatesHolder{
		public ColorPatternType mColorType;
		public String mTitle;
		public int mSize;
		public ArrayList<ColorObject> mColors;		
		
	    public TextView titleTv;
	    public TextView sizeTv;
	    public LinearLayout colorListVertical;
	    
		public void setColorPlateType(ColorPatternType colorType){
			mColorType = colorType;
		}
		
		public void setTitle(String title){
			mTitle = title;
			titleTv.setText(mTitle);
		}
		
		public void setItemCount(int size){
			mSize = size;
			sizeTv.setText(String.valueOf(mSize));
		}
		
		/**
		 * Rebuilds the swatch grid. Each color becomes a 20x20 ARGB_8888 bitmap in an ImageView
		 * with 2px padding, packed into horizontal rows that are added to colorListVertical. With
		 * a null list nothing is cleared, so a recycled row keeps its earlier swatches.
		 */
		public void setColors(Context context, ArrayList<ColorObject> colors){
			if(colors != null){
				colorListVertical.removeAllViews();
				Bitmap.Config bmpConfig = Bitmap.Config.ARGB_8888;
				int color_width = 20;
				int color_height = 20;
				// A row is flushed when tmp_pos reaches colors_in_row-3, so it holds
				// colors_in_row-2 swatches; a width of 720 gives (720-50)/22 = 30 and rows of 28.
				// Below three the test never matches, and all swatches stay in one row.
				int colors_in_row = (BoardDimensionHelper.DEVICE_SCREEN_WIDTH-50) / (color_width+2);
				int tmp_pos = 0;
				
				LinearLayout oneColorsRow = null; 
				for(ColorObject co : colors){
					if(tmp_pos == 0){
						oneColorsRow = new LinearLayout(context); 
						oneColorsRow.setOrientation(LinearLayout.HORIZONTAL);
					}							
					
					ImageView iv = new ImageView(context);
					Bitmap bmp = Bitmap.createBitmap(color_width, color_height, bmpConfig);
					bmp.eraseColor(co.getColor());
				    iv.setImageBitmap(bmp);
				    iv.setPadding(2, 2, 2, 2);
				    oneColorsRow.addView(iv);
				    
				    if(tmp_pos == (colors_in_row-3)){
				    	colorListVertical.addView(oneColorsRow);
				    	tmp_pos = 0;
				    	oneColorsRow = null;
				    }else
				    	tmp_pos++;
				}
				
				// Appends the last, partly filled row; it is null when the final swatch closed a
				// full row.
				if(oneColorsRow != null){
			    	colorListVertical.addView(oneColorsRow);
				}
			}
		}	
		
		public ColorPatternType getPlateType(){
			return mColorType;
		}
	};
	
	public int getColorPattersSize(){
		return ColorPatternType.size();
	}
	
	public ColorPlate getColorPattern(int id){
		return ColorPatternType.getClass(id);
	}
	
	public ArrayList<ColorObject> getColorList(int id){
		return getColorPattern(id).getColorList();
	}
	
	private class ColorPlatesAdapter extends ArrayAdapter<ColorPlate>{
		Context mContext;
		int mLayoutResourceId;
		ColorPlate[] mColorPlates;

		public ColorPlatesAdapter(Context context, int textViewResourceId, ColorPlate[] objects) {
			super(context, textViewResourceId, objects);
			
			mContext = context;
			mLayoutResourceId = textViewResourceId;
			mColorPlates = objects;
		}
		
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {		
			View row = convertView;
	        ColorPlatesHolder colorPlatesHolder;
	        
	        if(row == null)
	        {
	            // mContext must be an Activity, since the cast fails for any other Context.
	            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
	            row = inflater.inflate(mLayoutResourceId, parent, false);
	            
	            colorPlatesHolder = new ColorPlatesHolder();
	            colorPlatesHolder.titleTv = (TextView)row.findViewById(R.id.color_plate_title_tv);
	            colorPlatesHolder.colorListVertical = (LinearLayout)row.findViewById(R.id.color_plate_colors_vetical_ll);
	            
	            // The tag lets recycled rows skip the view lookups and lets the click handler find
	            // the row's plate.
	            row.setTag(colorPlatesHolder);
	        }
	        else
	        {	        	
	            colorPlatesHolder = (ColorPlatesHolder)row.getTag();
	        }	        
	        
	        ColorPlate colorPlateItem = mColorPlates[position];
	        // The type is rebound on every call because a recycled row may have shown another
	        // plate.
	        colorPlatesHolder.setColorPlateType(colorPlateItem.getPlateType());
	        colorPlatesHolder.setTitle(colorPlateItem.getColorPlateName());
	        colorPlatesHolder.setColors(mContext, colorPlateItem.getColorList());
	                     
	        return row;
	    }

	}
	
	public ColorPlateHelper(Context context, IColorPlate listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		
		mContext = context;
		mListener = listener;
		
		
		//create and init the colors palete
		if(mColorPlates == null)
			mColorPlates = new ColorPlate[]{
					ColorPlateGrayShades.getInstance(),
					ColorPlateHtmlSpec.getInstance(),					
					ColorPlateEasy.getInstance(),
					ColorPlateRandomMix.getInstance(),
					ColorPlateRandomMix2.getInstance(),
					ColorPlateRandomMix3.getInstance(),
					ColorPlateTrendyTen.getInstance(),
					ColorPlateWedding.getInstance(),
					ColorPlateVintage.getInstance(),
					ColorPlateOfficeMetro.getInstance()
					};
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        	        
		setContentView(R.layout.dialog_color_plate);
		
		// Init list of color plates adapter
		ColorPlatesAdapter colorPlateAdapter = new ColorPlatesAdapter(
				mContext, 
				R.layout.item_color_plate, 
				mColorPlates);
		
        // This button is never put into the layout and only holds the back-press listener; since
        // it is made here, setCancelButton has effect only after onCreate.
        mCancelTopBt = new Button(mContext);
		
		mColorPlatesLv = (ListView)findViewById(R.id.dialog_colorplates_lv);
		mColorPlatesLv.setAdapter(colorPlateAdapter);
		mColorPlatesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> arg0,	View clickedView, int pos, long id) {
				// The tag is the holder set in getView, so it carries the plate type last bound to
				// the tapped row.
				ColorPlatesHolder colorPlatesHolder = (ColorPlatesHolder)clickedView.getTag();
				
                if(colorPlatesHolder != null)
                {
                	notifyListener(colorPlatesHolder.getPlateType());
                	dismiss();
                }                                   
            }			
		});		
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so back never cancels the dialog by itself; it only runs a listener
		// given through setCancelButton.
		mCancelTopBt.performClick();
	}		

	private void createCustomColorPicker(){
		mColorPickerPaint = new Paint();
	}

	private void notifyListener(ColorPatternType colorType){
		
		if(mListener != null)
			mListener.updateColors(colorType);
	}
	
	/**
	 * Ignored when called before onCreate, since the button does not exist yet.
	 */
	public void setCancelButton(View.OnClickListener onClickListener){
		if(mCancelTopBt!=null)
			mCancelTopBt.setOnClickListener(onClickListener);
	}	
}
