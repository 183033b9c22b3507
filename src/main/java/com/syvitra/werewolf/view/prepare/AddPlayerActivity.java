/*
 * Builds a new player from a typed name and a picture choice, saves it through AppData and returns
 * the new index to the caller. Cell 0 of the icon grid is the custom picture slot: tapping it
 * opens a three-choice dialog that starts the camera, a gallery chooser or a contact picker.
 * onActivityResult decodes the returned bitmap, shows it in cell 0 and inserts it into the media
 * store, keeping the returned path for add(). The path, file name, adapter bitmap and chosen
 * position are saved and restored across recreation.
 */
package com.syvitra.werewolf.view.prepare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Person;

import java.io.InputStream;

public class AddPlayerActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,DialogInterface.OnClickListener
{
	private static final int TAKE_PICTURE=0,
							 FROM_GALLERY=1,
							 FROM_CONTACTS=2;

	public static final String PLAYER_INDEX="p"; // Tag du joueur

	private TextView		name;		// Zone de texte du nom
	private IconAdapter		icon;		// Liste des icones
	private String			path, 		// Chemin d'accès menant l'image dans la gallerie
							fileName;	// Nom de l'image
	private int 			position;	// Position de l'icone choisie
	private GridView 		grid;
	
	/**
	 * Prend une photo à l'aide de l'appareil photo
	 */
	public void takePicture()
	{	
		// Nom de l'image prise : nom du joueur suivi d'une partie de l'heure actuelle
		String t=String.valueOf(System.currentTimeMillis());
		// Keeps the tail of the millisecond clock; for example, a 13-digit value gives 13/2.5 =
		// 5.2, truncated to 5, so the last 8 digits remain.
		t=t.substring((int)(t.length()/2.5) );
		// The name text, or an empty string if none was typed, is followed by the digits and the
		// JPG suffix; insertImage later uses this as the title.
		fileName=(name.getText()!=null&&name.getText().toString().length()>0?name.getText():"")+t+Person.FILE_JPG;
	    	
		// With no output location given, the camera returns its bitmap in the "data" extra, which is
		// what onActivityResult reads.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),TAKE_PICTURE);
	}
	
	/**
	 * Demande de quelle manière prendre l'image
	 */
	public void askPicture()
	{
		String content[] =
			{	// Liste des possibilités
				getString(R.string.take_picture),    // App. photo
				getString(R.string.from_gallery),    // Galerie
				getString(R.string.from_contacts)    // Contacts
			};
		// The chosen index reaches onClick(DialogInterface, int) in the same order as this array.
		new AlertDialog.Builder(this).setItems(content,this).show();
	}
	
	/**
	 * Ajoute un joueur à base des informations rentrées. Appelée lors du clic sur le bouton d'ajout.
	 */
	public int add()
	{
		String text=name.getText().toString();
		if (text.length()>0)
		{
			Person p=new Person(text);
			// Cell 0 stores the media store path, or an empty string if no picture was taken; any
			// other cell stores its drawable resource id as decimal text, for example cell 3
			// stores String.valueOf(R.drawable.man_black).
			p.setPicture(position==0?path==null?"":path:String.valueOf(IconAdapter.ICONS[position]));
			return AppData.get(this).addPerson(this,p);
		}
		// An empty name adds nothing; onClick still returns this -1, and PlayerListActivity only
		// adds indexes above -1.
		return -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if ( getActionBar() != null )
		{
			getActionBar().setDisplayHomeAsUpEnabled( true );
		}
		setContentView(R.layout.activity_add_player);

		findViewById(R.id.add_player_button).setOnClickListener(this);
		name=(TextView)findViewById(R.id.add_player_name);
		icon=new IconAdapter(this);
		grid=(GridView)findViewById(R.id.icon);
		grid.setAdapter(icon);
		grid.setOnItemClickListener(this);
		if ( savedInstanceState != null )
		{
			path=savedInstanceState.getString("p");
			fileName=savedInstanceState.getString("f");
			
			Parcelable i=savedInstanceState.getParcelable("i");
			if ( i != null )
				icon.setImageBitmap((Bitmap)i);
			position=savedInstanceState.getInt("x");
			// Re-marks the chosen cell so the grid shows the restored selection.
			grid.setItemChecked(position,true);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		// The picture keys are written only once a picture path exists, but the position is always
		// written.
		if ( path != null )
		{
			savedInstanceState.putString("p",path);
			savedInstanceState.putString("f",fileName);
			savedInstanceState.putParcelable("i",icon.getImg());
		}
		savedInstanceState.putInt("x",position);
		super.onSaveInstanceState( savedInstanceState );
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState( savedInstanceState );
		path=savedInstanceState.getString("p");
		fileName=savedInstanceState.getString("f");
	
		Parcelable i=savedInstanceState.getParcelable("i");
		if ( i != null )
			icon.setImageBitmap((Bitmap)i);
		position=savedInstanceState.getInt("x");
		grid.setItemChecked(position,true);
	
		// Redraws the grid so cell 0 shows the restored bitmap.
		icon.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Cancelled picks and results with no intent leave the current picture untouched.
		if (resultCode==RESULT_OK&&data!=null)
		{
			Bitmap img=null;
			switch ( requestCode )
			{
				case TAKE_PICTURE:		// Appareil photo
					Bundle extras=data.getExtras();
					img=(Bitmap)extras.get("data");
					break;
				case FROM_GALLERY:		// Gallerie
					try
					{
						InputStream in=getContentResolver().openInputStream(data.getData());
						Bitmap loadedBitmap=BitmapFactory.decodeStream(in); // Charge l'image
						in.close();
						// Gallery images are scaled to 64x80; contact photos below are scaled to
						// 64x64.
						img=Bitmap.createScaledBitmap( loadedBitmap,64,80,true );	// Redimensionne
					} catch (Exception e)
					{
						Log.e("FromGallery",String.valueOf(e.getMessage()));
					}
					break;
				case FROM_CONTACTS:
					try
					{
						Uri uri=data.getData();
						// The picked contact URI is first resolved to its _ID, which is then used
						// to build the contact URI that the photo stream is opened from.
						Cursor cursorID=getContentResolver().query(uri,new String[]{ContactsContract.Contacts._ID},null,null,null);
					    if (cursorID.moveToFirst())
					    {
					       String contactID=cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
					       cursorID.close();
					       Uri photoUri=ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,Long.valueOf(contactID));
					       InputStream photo=ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),photoUri);
					       Bitmap loadedBitmap=BitmapFactory.decodeStream(photo); // Charge l'image
					       photo.close();
					       img=Bitmap.createScaledBitmap( loadedBitmap,64,64,true );	// Redimensionne
					    }
					    else cursorID.close();
					} catch (Exception e)
					{
						Log.e("FromGallery",String.valueOf(e.getMessage()));
					}
				break;
			}
			if ( img!=null )
			{
				icon.setImageBitmap(img);

				// Enregistre l'image dans la galleris et recupère son chemin
				path=MediaStore.Images.Media.insertImage( getContentResolver(),img,fileName,getResources().getString(R.string.app_name) );
				// Scrolls back to the first cell, where the new picture is now shown.
				grid.setSelection( 0 );
			}
		}
	}
	
	/**
	 * Any menu item, including Up, simply closes the screen without adding a player.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item)
	{
		finish();
		return true;
	}

	@Override
	public void onClick(View v)
	{
		setResult( RESULT_OK,new Intent().putExtra(PLAYER_INDEX,add()));
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int pos,long id)
	{
		// Every tap records the cell; only cell 0 also asks for a picture source.
		position=pos;
		if ( pos==0 )
			askPicture();
	}

	@Override
	public void onClick(DialogInterface dialogInterface,int index)
	{
		switch (index)
		{
			case 0:
				takePicture();
				break;
			case 1:
				final Intent galleryIntent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				galleryIntent.setType("image/*");
				// The chooser wraps ACTION_GET_CONTENT, and the ACTION_PICK gallery intent is
				// added as an extra entry, so both kinds of picker are offered.
				startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),"Select Image").putExtra(Intent.EXTRA_INITIAL_INTENTS,new Intent[]{galleryIntent}),FROM_GALLERY);
				break;
			case 2:
				startActivityForResult( new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI),FROM_CONTACTS);
			break;
		}
	}
}
