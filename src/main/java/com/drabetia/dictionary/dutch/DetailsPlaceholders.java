package com.drabetia.dictionary.dutch;

// LOCAL PLACEHOLDERS of the details branch, for compiling while BravoDict (lead) and SearchActivity
// (search helper) are still excluded from the build. Delete this file once those two compile.

class BravoDict {
	final public static int REQ_TTS_STATUS_CHECK = 4;
	final public static int RESULT_DETAILS = 5;
}

class Analyzer extends ActivityClass {
}
