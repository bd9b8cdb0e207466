package com.drabetia.dictionary.dutch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * placeholder (details): compile stand-in on the search branch for the details helper's fragment;
 * it shows only the headword. Replaced by the real DetailsFragment on merge.
 */
public class DetailsFragment extends Fragment
{
	private int id;
	private String word = "";
	private TextView title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		title = new TextView(getActivity());
		return title;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public void initTitle()
	{
		if (title != null)
			title.setText(word);
	}

	public void setTTS(boolean ok)
	{
	}
}
