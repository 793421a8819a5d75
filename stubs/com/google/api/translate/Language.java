// Stand-in for the google-api-translate-java client's languages.
package com.google.api.translate;

public enum Language { SPANISH, FRENCH }
