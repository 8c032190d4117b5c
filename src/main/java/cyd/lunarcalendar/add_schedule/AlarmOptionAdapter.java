/*
 * Supplies the five rows of an alarm options list. The constructor takes the labels from the first
 * five entries of a string array. For the fifth row only, it adds a summary of which alert
 * channels are on: sound, vibration and speech, read from the given dbData or, when all three of
 * its flags are -1, from the defaults held on alimActivity. getView then picks a row layout from
 * the row position and from the kind of the schedule in InputOutputActivity.DB, and fills in text
 * only for layouts that show it.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.lunarcalendar.R;
import cyd.lunarcalendar.alim.alimActivity;
import app.lunarcalendar.dbData;

import java.util.ArrayList;

public class AlarmOptionAdapter extends BaseAdapter
{
	Context mContext;
	LayoutInflater Inflater;
	dbData DB;

	ArrayList<AlarmOption> arSrc = new ArrayList<>();

	/**
	 * One list row: kind is the label shown, and attribute is set only on the fifth row.
	 */
	static class AlarmOption
	{
		String kind;
		String attribute;
	}

	public AlarmOptionAdapter(Context c, dbData dbd)
	{
		mContext = c;
		// The adapter works from its own dbData built from the argument, and every later read of
		// the flags goes through DB.
		DB = new dbData(dbd);
		Inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The array needs at least five entries, because indexes 0 to 4 are read.
		String[] kindArray = c.getResources().getStringArray(R.array.schedule_alarm_option_kind);

		arSrc.clear();
		AlarmOption ao;

		ao = new AlarmOption();
		ao.kind = kindArray[0];
		arSrc.add(ao);

		ao = new AlarmOption();
		ao.kind = kindArray[1];
		arSrc.add(ao);

		ao = new AlarmOption();
		ao.kind = kindArray[2];
		arSrc.add(ao);

		ao = new AlarmOption();
		ao.kind = kindArray[3];
		arSrc.add(ao);

		ao = new AlarmOption();
		ao.kind = kindArray[4];
		// When all three flags are -1, alimActivity's defaults decide the summary; both branches
		// test all three channels first, then pairs, then single channels, and fall back to
		// system_no.
		if (DB.soundOnOff == -1 && DB.vibrationOnOff == -1 && DB.speechOnOff == -1)
		{
			if (alimActivity.defaultSoundOnOff && alimActivity.defaultVibrationOnOff && alimActivity.defaultSpeechOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_vibration_tts);
			}
			else if (alimActivity.defaultSoundOnOff && alimActivity.defaultVibrationOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_vibration);
			}
			else if (alimActivity.defaultSoundOnOff && alimActivity.defaultSpeechOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_tts);
			}
			else if (alimActivity.defaultVibrationOnOff && alimActivity.defaultSpeechOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_vibration_tts);
			}
			else if (alimActivity.defaultSoundOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound);
			}
			else if (alimActivity.defaultVibrationOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_vibration);
			}
			else if (alimActivity.defaultSpeechOnOff)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_TTS);
			}
			else
			{
				ao.attribute = mContext.getResources().getString(R.string.system_no);
			}
		}
		else
		{
			// Sound and speech count as on for 1 or 2, and vibration only for 1; any other value,
			// including a lone -1, counts as off. For example, sound 2, vibration -1 and speech 0
			// give the alarm_sound text.
			boolean sound = DB.soundOnOff == 1 || DB.soundOnOff == 2;
			boolean vibration = DB.vibrationOnOff == 1;
			boolean speech = DB.speechOnOff == 1 || DB.speechOnOff == 2;

			if (sound && vibration && speech)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_vibration_tts);
			}
			else if (sound && vibration)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_vibration);
			}
			else if (sound && speech)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound_tts);
			}
			else if (vibration && speech)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_vibration_tts);
			}
			else if (sound)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_sound);
			}
			else if (vibration)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_vibration);
			}
			else if (speech)
			{
				ao.attribute = mContext.getResources().getString(R.string.alarm_TTS);
			}
			else
			{
				ao.attribute = mContext.getResources().getString(R.string.system_no);
			}
		}

		arSrc.add(ao);
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{

		// A new row view is inflated on every call, and convertView is not reused.
		View view;
		// For kind 9 or 10, only the fifth row gets text; every other row is a listitem_two with
		// nothing filled in.
		if (InputOutputActivity.DB.kind == 9 || InputOutputActivity.DB.kind == 10)
		{
			if (pos == 4)
			{
				view = Inflater.inflate(R.layout.listitem_two_button, parent, false);
				TextView kind_textview = view.findViewById(R.id.kind_text_view);
				TextView attribute_textview = view.findViewById(R.id.attribute_text_view);
				kind_textview.setText(arSrc.get(pos).kind);
				attribute_textview.setText(arSrc.get(pos).attribute);
			}
			else
			{
				view = Inflater.inflate(R.layout.listitem_two, parent, false);
			}
		}
		else if (pos == 1)
		{
			// The second row shows its label only for kind 3; for other kinds it is an empty
			// listitem_two.
			if (InputOutputActivity.DB.kind == 3)
			{
				view = Inflater.inflate(R.layout.listitem_one, parent, false);
				TextView kind_textview = view.findViewById(R.id.kind_textview);
				kind_textview.setText(arSrc.get(pos).kind);
			}
			else
			{
				view = Inflater.inflate(R.layout.listitem_two, parent, false);
			}
		}
		else if (pos == 4)
		{
			view = Inflater.inflate(R.layout.listitem_two_button, parent, false);
			TextView kind_textview = view.findViewById(R.id.kind_text_view);
			TextView attribute_textview = view.findViewById(R.id.attribute_text_view);
			kind_textview.setText(arSrc.get(pos).kind);
			attribute_textview.setText(arSrc.get(pos).attribute);
		}
		else
		{
			view = Inflater.inflate(R.layout.listitem_one, parent, false);
			TextView kind_textview = view.findViewById(R.id.kind_textview);
			kind_textview.setText(arSrc.get(pos).kind);
		}

		return view;
	}
	
	@Override
	public int getCount()
	{
		return arSrc.size();
	}

	@Override
	public AlarmOption getItem(int position) { return arSrc.get(position); }

	/**
	 * Row ids are simply positions, since the list is fixed after construction.
	 */
	@Override
	public long getItemId(int position) { return position; }
	
}
