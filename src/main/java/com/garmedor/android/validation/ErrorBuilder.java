/*
 * Builds a newline-separated, user-facing error message from validation results, resolving Android
 * string resources through a Context. getErrors walks a list of FormItemError entries, maps each
 * form item to a label resource with mapLabel, then picks a message by error type and appends it
 * to one shared StringBuilder; toString returns the text gathered so far. ShowGuestErrorBuilder
 * wraps an instance and takes FormItem values directly, mapping them to labels the same way. Every
 * add method appends exactly one line ending in a newline, so messages appear in the order they
 * were added.
 */
package com.garmedor.android.validation;

import android.content.Context;

import com.garmedor.android.R;
import com.garmedor.android.logic.validation.ShowGuestValidation;

import java.util.List;

public class ErrorBuilder {
    /**
     * Shared accumulator; getErrors also appends to it directly for the error types that have no
     * helper method here.
     */
    StringBuilder mBuilder = new StringBuilder();
    /**
     * Used for every resource lookup, so it must be non-null before any add call.
     */
    protected Context mContext;
	
	public ErrorBuilder(Context context) {
		mContext = context;
	}
	

    /**
     * Resolves the label first, then passes its text as the format argument of the invalid-field
     * template.
     */
    public void addInvalidError(int message) {
        mBuilder.append(getString(R.string.message_invalid_field, getString(message)));
        mBuilder.append('\n');
    }

    /**
     * Appends only the resolved label text, with no template around it.
     */
    public void addEmptyError(int label) {
        mBuilder.append(getString(label)).append('\n');
    }

    /**
     * Prefixes the label with a fixed English word rather than a string resource template.
     */
    public void addInvalidField(int field) {
    	mBuilder.append("Invalid ").append(getString(field));
        mBuilder.append('\n');
    }

    /**
     * Appends the care-of message as its own line; the text comes only from the resource.
     */
    private void addCareOfError(int field){
        mBuilder.append(getString(R.string.error_validation_care_of));
        mBuilder.append('\n');
    }

    /**
     * Fills the phone-number template with the string "10" as its single format argument.
     */
    public void addInvalidNumber() {
        mBuilder.append(getString(R.string.message_invalid_phone_number, "10"));
        mBuilder.append('\n');
    }

    public void addInvalidZip() {
        mBuilder.append(getString(R.string.message_invalid_zip)).append('\n');
    }

    public void addMisMatchPhone() {
        mBuilder.append(getString(R.string.message_no_preferred_phone)).append('\n');
    }

    /**
     * A fixed English sentence that already carries its own trailing newline.
     */
    public void addIOAddressError() {
        mBuilder.append("An individual order requires both an address and an email\n");
    }

    public void addAddressPhoneError() {
        mBuilder.append(getString(R.string.message_guest_need_phone_and_address)).append('\n');
    }

    /**
     * Resolves a string resource through Context.getString, substituting args into the resource's
     * placeholders.
     */
    private String getString(int target, String... args) {
        return mContext.getString(target, args);
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }

    /**
     * Adds one line per error whose item maps to a label; an item for which mapLabel returns 0 is
     * skipped whatever its error type. Example: an Empty error on City appends the city label
     * line, while any error on an item with no mapLabel case appends nothing. Error types with no
     * case in the switch add nothing either, and an empty list yields an empty message.
     */
    public static ErrorBuilder getErrors(List<ShowGuestValidation.FormItemError> errors, Context context) {
        ErrorBuilder builder = new ErrorBuilder(context);

        for(ShowGuestValidation.FormItemError error : errors) {
            int errmsg = mapLabel(error.getItem());
            ShowGuestValidation.ValidationError type = error.getErrorType();

            if(errmsg != 0) {
                switch(type) {
                    case Empty:
                        builder.addEmptyError(errmsg);
                        break;
                    case CareOf:
                        builder.addCareOfError(errmsg);
                        break;
                    case InvalidText:
                        // InvalidText chooses by the item's mType: a preferred phone gets the
                        // preferred-phone message, an email gets the prefixed invalid line, a
                        // phone gets the phone-number template, and anything else uses the generic
                        // invalid-field template.
                        switch(error.getItem().mType) {
                            case PreferredPhone:
                                builder.addMisMatchPhone();
                                break;
                            case Email:
                                builder.addInvalidField(errmsg);
                                break;
                            case Phone:
                                builder.addInvalidNumber();
                                break;
                            default:
                                builder.addInvalidError(errmsg);
                        }

                        break;
                    // From here on each type appends a fixed resource message that does not use
                    // the field label, written straight into the shared builder.
                    case MAXLength30:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_max_length_30));
                        builder.mBuilder.append('\n');
                        break;
                    case EXCLAMATION_START:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_exclamation_front));
                        builder.mBuilder.append('\n');
                        break;
                    case CITY_EXCLAMATION_START:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_city_exclamation_front));
                        builder.mBuilder.append('\n');
                        break;
                    case WHITE_SPACE_FRONT:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_white_space_front));
                        builder.mBuilder.append('\n');
                        break;
                    case WHITE_SPACE_END:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_white_space_end));
                        builder.mBuilder.append('\n');
                        break;
                    case NON_PRINTABLE_CHARACTER:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_non_printable_character));
                        builder.mBuilder.append('\n');
                        break;
                    case PO_BOX:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_po_box));
                        builder.mBuilder.append('\n');
                        break;
                    case NON_MILITARY_CITY:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_non_military_city));
                        builder.mBuilder.append('\n');
                        break;
                    case WRONG_ZIP:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_wrong_zip));
                        builder.mBuilder.append('\n');
                        break;
                    case PhoneMustBeSelected:
                        builder.mBuilder.append(builder.getString(R.string.error_validation_phone_must_be_selected));
                        builder.mBuilder.append('\n');
                        break;
                }
            }
        }

        return builder;
    }

    /**
     * Returns the label resource for a form item, or 0 when the item has no case here, which
     * getErrors treats as skip. A null item makes the enum switch throw a NullPointerException.
     */
    protected static int mapLabel(ShowGuestValidation.FormItem item) {
        int errmsg = 0;

        switch (item) {
            case Address1:
                errmsg = R.string.label_address_1;
                break;
            case Address2:
                errmsg = R.string.label_address_2;
                break;
            case Address3:
                errmsg = R.string.label_address_3;
                break;
            case CellPhone:
                errmsg = R.string.label_cell_phone;
                break;
            case City:
                errmsg = R.string.label_city;
                break;
            case DayPhone:
                errmsg = R.string.label_day_phone;
                break;
            case Email:
                errmsg = R.string.label_email;
                break;
            case EveningPhone:
                errmsg = R.string.label_evening_phone;
                break;
            case FirstName:
                errmsg = R.string.label_first_name;
                break;
            case LastName:
                errmsg = R.string.label_last_name;
                break;
            case MiddleName:
                errmsg = R.string.label_middle_name;
                break;
            case PreferredName:
                errmsg = R.string.label_preferred_name;
                break;
            case PreferredPhone:
                errmsg = R.string.label_preferred_phone;
                break;
            case State:
                errmsg = R.string.label_state;
                break;
            case Zip:
                errmsg = R.string.label_zip;
                break;
        }
        return errmsg;
    }

	/**
	 * Lets callers report errors by FormItem instead of resource id; both methods map through
	 * mapLabel first, so an unmapped item reaches the lookup as id 0.
	 */
	public static class ShowGuestErrorBuilder {
		private ErrorBuilder mBuilder;
		
		public ShowGuestErrorBuilder(Context context) {
			mBuilder = new ErrorBuilder(context);
		}
		
		/**
		 * Appends the bare label line, the same as addEmptyError.
		 */
		public void addEmptyError(ShowGuestValidation.FormItem field) {
			mBuilder.addEmptyError(mapLabel(field));
		}
		
		/**
		 * Goes through addInvalidField, so the line gets the fixed prefix rather than the
		 * invalid-field template.
		 */
		public void addInvalidError(ShowGuestValidation.FormItem field) {
			mBuilder.addInvalidField(mapLabel(field));
		}
		
		@Override
		public String toString() {
			return mBuilder.toString();
		}
	}
}
