package com.drabetia.dictionary.dutch;

// LOCAL PLACEHOLDER while Analyzer is still excluded from the build. Delete this file once it compiles.

class Analyzer extends ActivityClass {
}
