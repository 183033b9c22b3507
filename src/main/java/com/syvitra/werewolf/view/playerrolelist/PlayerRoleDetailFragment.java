package com.syvitra.werewolf.view.playerrolelist;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

/**
 * A fragment representing a single PlayerRole detail screen.
 * This fragment is either contained in a {@link PlayerRoleListActivity}
 * in two-pane mode (on tablets) or a {@link PlayerRoleDetailActivity}
 * on handsets.
 */
public class PlayerRoleDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The value stored under this key is a position in Game.get().getHumanRoles(), not a role
     * identifier.
     */
    public static final String 	ARG_ITEM_ID="p";	// Argument indiquant la place du role dans la liste

    private Button			  	button;		// Bouton affichant/masquant les détails
    private ImageView 			img;		// Image du joueur
    private Role 				role; 		// Role du joueur
    private View 				rolePanel;	// Panel contenant les informations du role
    
    /**
     * Resolves the role from its position before the view exists. onCreateView depends on role
     * being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // If this fragment was provided with an arguments, loads the role the content it represents.
        if ( getArguments().containsKey(ARG_ITEM_ID) )
        {
        	// With no roles in the game, a new game is built first so the position lookup below
        	// has a list to read.
        	if ( Game.get().getRoles() == null )
        		Game.get().newGame(getActivity());
            // Throws if the position is outside the human role list.
            role=Game.get().getHumanRoles(getActivity()).get(getArguments().getInt(ARG_ITEM_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
    {
        // role is set only when the argument was supplied. Without it, this line throws.
        getActivity().getActionBar().setTitle(role.toString());
        
        View rootView = inflater.inflate(R.layout.fragment_player_role_detail,container,false);

        rolePanel=rootView.findViewById(R.id.player_role_detail_role_panel);	// Panel
        ((TextView)rootView.findViewById(R.id.player_role_detail_name)).setText(role.toString());
        
        // Image du joueur
        img=(ImageView)rootView.findViewById(R.id.player_role_detail_pic);
        // Failures while loading a personal picture are ignored, leaving the image at its layout
        // default.
        if (role.getPlayer().hasPicturePerso() ) 	// Image personnelle
        	try
        	{img.setImageBitmap(role.getPlayer().getBitmap(getActivity()));}
        	catch (Exception e) {}
        else
        	img.setImageResource(role.getPlayer().getDrawable()); // Image de base
        
        // Informations du role dans le panel
        ((TextView)rolePanel.findViewById(R.id.player_role_detail_role)).setText(role.getType().getString(getActivity())+(role.getType()==RoleType.WEREWOLF?"":(" ("+getResources().getString(role.isWolf()?R.string.werewolf:R.string.villager_type)+")")));
        ((ImageView)rolePanel.findViewById(R.id.player_role_detail_icon)).setImageResource(role.getType().getImageId());
        ((TextView)rolePanel.findViewById(R.id.player_role_detail_role_text)).setText(role.getType().getTextId());

        // The lover views keep their layout visibility unless this role is in love. Both format
        // strings receive the lover role as their argument.
        if ( role.isInLove() )
        {	// Amoureux
        	Role lover=role.getLover();
        	TextView tv1=(TextView)rolePanel.findViewById(R.id.lovers_details),
        			tv2=(TextView)rolePanel.findViewById(R.id.lovers_details_text);
        	tv1.setText(getResources().getString(R.string.love_with,lover));
        	tv2.setText(getResources().getString(R.string.lovers_txt,lover));
        	tv1.setVisibility(View.VISIBLE);
        	tv2.setVisibility(View.VISIBLE);
        }
        button=(Button)rootView.findViewById(R.id.player_role_detail_show);
        button.setOnClickListener(this);
        // The button and the role layout share one toggle, so tapping either shows or hides the
        // panel.
        rolePanel.findViewById(R.id.player_role_detail_layout).setOnClickListener(this);
        // Affiche les informations
        return rootView;
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space, so the rest of the layout does not move
     * when it toggles.
     */
    @Override
	public void onClick(View v)
	{
        // Affiche/Masque
    	rolePanel.setVisibility(rolePanel.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
	}
}
