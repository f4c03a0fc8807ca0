package com.talvevex.kwrealtysolo.model;

/**
 * Entry type of GlobalObject.listSpinnerCity.
 */
public class ModelSpinner {
}
