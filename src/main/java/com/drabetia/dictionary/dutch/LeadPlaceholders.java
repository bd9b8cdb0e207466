package com.drabetia.dictionary.dutch;

import androidx.fragment.app.Fragment;

/*
 * Compile placeholders (search branch only) for classes the lead owns: BravoDict (its real file is
 * still excluded from the build) and MainFragment. Delete this file when the real ones come in.
 */

/** placeholder (lead): the launcher activity; SearchableActivity forwards to it. */
class BravoDict extends ActivityClass
{
}

/** placeholder (lead): the main screen fragment that hosts SlidingTabLayout. */
class MainFragment extends Fragment
{
	String getCurrentFragment()
	{
		return "SuggestionFragment";
	}

	SearchFragment getTranslateFragment()
	{
		return null;
	}
}
