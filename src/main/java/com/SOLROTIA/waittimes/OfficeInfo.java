/*
 * Holds one office's name, three address lines, coordinates kept as text and short name, plus the
 * NearestMVAActivity that built it; the fields are package-visible, so code in the same package
 * reads them directly.
 */
package com.SOLROTIA.waittimes;

/**
 * One office row as the nearest-offices screen keeps it. countyName holds the office's name. MvaInfo
 * and VeipStation extend it and keep their own fields.
 */
public class OfficeInfo {

	    String countyName;
        String address1;
        String address2;
        String address3;
        String latitude;
        String longitude;
        String shortName;
        
        /**
         * Final, so it is fixed when the object is built; the no-argument constructor sets it to
         * null.
         */
        final NearestMVAActivity activity;
        
        OfficeInfo() {
        	this.activity = null;
        }
		public OfficeInfo(NearestMVAActivity activity, String countyName, String address1,String address2,String address3, String latitude, String longitude,String shortName) {
			
			this.activity = activity;
			
			this.countyName = countyName;
			this.address1 = address1;
			this.address2 = address2;
			this.address3 = address3;
			this.latitude = latitude;
			this.longitude = longitude;
			this.shortName = shortName;
		   
		}	   

}
