/*
 * Holds one office row as strings, filled by the loader and read by the list click listener.
 */
package com.SOLROTIA.waittimes;

public  class MvaInfo extends OfficeInfo {
		
	    String name;
        String address1;
        String address2;
        String address3;
        String latitude;
        String longitude;
        String shortName;
        
        final AllMVAsActivity activity;
        
		/**
		 * Leaves every field null.
		 */
		public MvaInfo(AllMVAsActivity activity) {
			this.activity = activity;
		}
		/**
		 * These fields hide OfficeInfo's fields of the same names. Code holding an
		 * OfficeInfo-typed reference therefore reads the superclass fields, which this constructor
		 * does not assign.
		 */
		public MvaInfo(AllMVAsActivity activity ,String name, String address1,String address2,String address3, String latitude, String longitude,String shortName) {
			
			this.activity = activity;
			
			this.name = name;
			this.address1 = address1;
			this.address2 = address2;
			this.address3 = address3;
			this.latitude = latitude;
			this.longitude = longitude;
			this.shortName = shortName;
		   
		}	   

}
