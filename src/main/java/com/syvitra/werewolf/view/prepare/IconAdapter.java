package com.syvitra.werewolf.view.prepare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.werewolf.R;

import java.util.Arrays;

/**
 * Adapter servant à afficher une liste d'icones le long de l'écran. Possède également une place pour accueillir une image (selectionnable par l'appareil photo par exemple).
 */
public class IconAdapter extends ArrayAdapter<Integer>
{
	// Liste des icones (la premiere étant la place de l'image)
	public static final Integer ICONS[]=
		{
                 R.drawable.camera,
                 R.drawable.man,R.drawable.man_blond,R.drawable.man_black,R.drawable.man_asian,R.drawable.man_old,
                 R.drawable.woman,R.drawable.woman_blond,R.drawable.woman_black,R.drawable.woman_asian,R.drawable.woman_old,
				 R.drawable.wolfman,R.drawable.wolfman_blond,R.drawable.wolfman_black,R.drawable.wolfman_asian,R.drawable.wolfman_old,R.drawable.wolfwoman,
				 R.drawable.wolfwoman_blond,R.drawable.wolfwoman_black,R.drawable.wolfwoman_asian,R.drawable.wolfwoman_old,
				 R.drawable.wolf
		};
	
	/**
	 * When set, this is shown in position 0 instead of the camera icon. When null, the camera icon
	 * is shown.
	 */
	private Bitmap img; // Image

	/**
	 * Initialise une nouvelle liste d'icones
	 * @param context	Contexte principal
	 */
	public IconAdapter(Context context)
	{
		// Items are drawable resource ids. The default text view of list_item is kept but blanked
		// in getView.
		super( context,R.layout.list_item,android.R.id.text1,Arrays.asList(ICONS) ); // Place les icones dans la liste
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		// Text and icon are both set on every call because convertView may still hold another
		// item's content. Only position 0 uses the custom image, and only when one is set.
		View view=super.getView( position,convertView,parent );
		((TextView)view.findViewById( android.R.id.text1 )).setText( "" );
		// Place l'icone
		if ( position <= 0 && img!=null )
			((ImageView)view.findViewById( android.R.id.icon )).setImageBitmap( img );
		else
			((ImageView)view.findViewById( android.R.id.icon )).setImageResource( getItem(position) );
		return view;
	}
	
	/**
	 * Change l'image
	 * @param img	Image
	 */
	public void setImageBitmap( Bitmap img )
	{
		this.img=img;
		// Redraws the list so slot 0 picks up the new image.
		notifyDataSetChanged();
	}
	
	/**
	 * @return Image
	 */
	public Bitmap getImg()
	{
		return img;
	}
}
