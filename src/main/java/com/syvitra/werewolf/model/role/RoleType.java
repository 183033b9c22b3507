/*
 * Catalogue of roles in a fixed order. Each constant carries whether it is an optional villager,
 * whether it is offered online, and Android resource ids for its name, description, grammatical
 * prefix and image. The text methods combine these resources into labels such as the wake-up,
 * fall-asleep and "you are" lines, choosing singular or plural wording from the prefix. insert
 * seeds a role table with one row per constant after the first NUM_REQUIRED. Role.save and
 * Role.get use ordinals as ids, so the declaration order must stay stable.
 */
package com.syvitra.werewolf.model.role;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;

public enum RoleType {
	
	/**
	 * Constructor arguments are: optional villager, available online, name, description, prefix,
	 * image. A plural prefix marks group roles: VILLAGER, WEREWOLF and LOVERS.
	 */
	VILLAGER(false, true, R.string.villager, R.string.villager_txt, R.string.plural, R.drawable.villager),
	WEREWOLF(false,  true, R.string.werewolf, R.string.werewolf_txt1, R.string.plural, R.drawable.werewolf),
	PSYCHIC(false, true, R.string.psychic, R.string.psychic_txt, R.string.f, R.drawable.psychic),
	HUNTER(true, true, R.string.hunter, R.string.hunter_txt, R.string.m, R.drawable.hunter),
	WHITE_WEREWOLF(false, true, R.string.white_werewolf, R.string.white_werewolf_txt, R.string.m, R.drawable.white_werewolf),
	WITCH(true, true, R.string.witch, R.string.witch_txt, R.string.f, R.drawable.witch),
	LITTLE_GIRL(true, false, R.string.little_girl, R.string.little_girl_txt, R.string.l, R.drawable.little_girl),
	LOVERS(false, true, R.string.lovers, R.string.lovers_txt, R.string.plural, R.drawable.love),
	RAVEN(true, true, R.string.raven, R.string.raven_txt, R.string.m, R.drawable.raven),
	SAVIOR(true, true, R.string.savior, R.string.savior_txt, R.string.m, R.drawable.savior),
	WILD_CHILD(true, true, R.string.wild_child, R.string.wild_child_txt, R.string.l, R.drawable.wild_child),
	OLD(true, true, R.string.old, R.string.old_txt, R.string.m, R.drawable.old),
	VILLAGE_IDIOT(true, true, R.string.village_idiot, R.string.village_idiot_txt, R.string.m, R.drawable.village_idiot);
	
	/**
	 * Number of leading constants that insert skips: VILLAGER, WEREWOLF and PSYCHIC.
	 */
	public static final int NUM_REQUIRED = 3;
	
	private final int res;
	private final int image;
	private final int txt;
	private final int prefix;
	
	private final boolean isOptionalVillager;
	private final boolean availableOnline;
	
	/**
	 * Parameters arrive in a different order from the field declarations, so match them by name
	 * when adding a constant.
	 */
	private RoleType(final boolean isOptionalVillager, final boolean availableOnline, final int res, final int txt, final int prefix, final int image) {
		this.res = res;
		this.image = image;
		this.txt = txt;
		this.prefix = prefix;
		this.isOptionalVillager = isOptionalVillager;
		this.availableOnline = availableOnline;
	}
	
	public boolean isWolf() {
		return this == RoleType.WEREWOLF || this == RoleType.WHITE_WEREWOLF;
	}
	
	public int getImageId() {
		return this.image;
	}
	
	public boolean isPlural() {
		return this.prefix == R.string.plural;
	}
	
	public boolean isOptionalVillager() {
		return this.isOptionalVillager;
	}
	
	public String getWhatYouAreString(final Context context) {
		return context.getString(R.string.you_are) + ' ' + getSingular(context);
	}
	
	public String getWakeup(final Context context) {
		final Resources r = context.getResources();
		return r.getString(this.isPlural() ? R.string.wakeup_more : R.string.wakeup_one, this.getWithPrefix(context));
	}
	
	public String getFallAsleep(final Context context) {
		final Resources r = context.getResources();
		return r.getString(this.isPlural() ? R.string.fall_asleep_more : R.string.fall_asleep_one, this.getWithPrefix(context));
	}
	
	/**
	 * With prefix R.string.l, the prefix is joined to the name with no space; every other prefix
	 * is followed by one space.
	 */
	public String getPrefixSpace() {
		return this.prefix == R.string.l ? "" : " ";
	}
	
	public String getWithPrefix(final Context context) {
		final Resources r = context.getResources();
		return r.getString(this.prefix) + this.getPrefixSpace() + r.getString(this.getPluralRes());
	}
	
	public String getSingular(final Context context) {
		final Resources r = context.getResources();
		return r.getString(this.getSingularPrefixId()) + this.getPrefixSpace() + r.getString(this.getStringId());
	}
	
	/**
	 * Plural-prefix types use R.string.one in singular text. For example, WEREWOLF's singular is
	 * R.string.one, a space, then R.string.werewolf.
	 */
	public int getSingularPrefixId() {
		return this.prefix == R.string.plural ? R.string.one : this.prefix;
	}
	
	/**
	 * VILLAGER and WEREWOLF have their own plural strings; every other type reuses its singular
	 * name.
	 */
	public int getPluralRes() {
		return this == VILLAGER ? R.string.villagers : this == WEREWOLF ? R.string.werewolves : getStringId();
	}
	
	public boolean isAvailableOnline() {
		return this.availableOnline;
	}
	
	public int getStringId() {
		return this.res;
	}
	
	/**
	 * In contamination games, the first werewolf description is swapped for the second. This reads
	 * the live Game, so one must exist.
	 */
	public int getTextId() {
		return Game.get().getType() == GameType.CONTAMINATION && this.txt == R.string.werewolf_txt1 ? R.string.werewolf_txt2 : this.txt;
	}
	
	public String getString(final Context context) {
		return context.getResources().getString(this.getStringId());
	}
	
	public static void insert(final SQLiteDatabase db) {
		// Row ids start at 0 after the skipped constants: HUNTER (ordinal 3) becomes id 0 and
		// VILLAGE_IDIOT (ordinal 12) becomes id 9. Every row gets play set to 1.
		for (int i = NUM_REQUIRED, size = values().length; i < size; ++i) {
			final ContentValues val = new ContentValues(2);
			val.put("id", i - NUM_REQUIRED);
			val.put("play", 1);
			
			// An exception from one insert is dropped, so the remaining rows are still attempted.
			try {
				db.insert("role", null, val);
			} catch (final Exception e) {}
		}
	}
	
}
