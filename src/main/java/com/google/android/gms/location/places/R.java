package com.google.android.gms.location.places;

public final class R
{
  public static final class color
  {
    public static final int place_autocomplete_prediction_primary_text = 2131099794;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131099795;
    public static final int place_autocomplete_prediction_secondary_text = 2131099796;
    public static final int place_autocomplete_search_hint = 2131099797;
    public static final int place_autocomplete_search_text = 2131099798;
    public static final int place_autocomplete_separator = 2131099799;
  }

  public static final class dimen
  {
    public static final int place_autocomplete_button_padding = 2131166179;
    public static final int place_autocomplete_powered_by_google_height = 2131166180;
    public static final int place_autocomplete_powered_by_google_start = 2131166181;
    public static final int place_autocomplete_prediction_height = 2131166182;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131166183;
    public static final int place_autocomplete_prediction_primary_text = 2131166184;
    public static final int place_autocomplete_prediction_secondary_text = 2131166185;
    public static final int place_autocomplete_progress_horizontal_margin = 2131166186;
    public static final int place_autocomplete_progress_size = 2131166187;
    public static final int place_autocomplete_separator_start = 2131166188;
  }

  public static final class drawable
  {
    public static final int places_ic_clear = 2131230984;
    public static final int places_ic_search = 2131230985;
    public static final int powered_by_google_dark = 2131230987;
    public static final int powered_by_google_light = 2131230988;
  }

  public static final class id
  {
    public static final int place_autocomplete_clear_button = 2131296592;
    public static final int place_autocomplete_powered_by_google = 2131296593;
    public static final int place_autocomplete_prediction_primary_text = 2131296594;
    public static final int place_autocomplete_prediction_secondary_text = 2131296595;
    public static final int place_autocomplete_progress = 2131296596;
    public static final int place_autocomplete_search_button = 2131296597;
    public static final int place_autocomplete_search_input = 2131296598;
    public static final int place_autocomplete_separator = 2131296599;
  }

  public static final class layout
  {
    public static final int place_autocomplete_fragment = 2131493001;
    public static final int place_autocomplete_item_powered_by_google = 2131493002;
    public static final int place_autocomplete_item_prediction = 2131493003;
    public static final int place_autocomplete_progress = 2131493004;
  }

  public static final class string
  {
    public static final int place_autocomplete_clear_button = 2131689817;
    public static final int place_autocomplete_search_hint = 2131689818;
  }
}
