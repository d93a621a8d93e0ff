/*
 * Holds one station row, built by VeipStationsLoadTask from an eight-field line and read by the
 * station click listener.
 */
package com.SOLROTIA.waittimes;

public  class VeipStation extends OfficeInfo{
		
	    String stationName;
	    int countyNumber;
        String countyName;
		String address1;
        String address2;
        String address3;
        String latitude;
        String longitude;
        
        final DisplayVeipStationsActivity activity;
        
		public VeipStation(DisplayVeipStationsActivity activity) {
			this.activity = activity;
		}
		/**
		 * countyName, the address lines and the coordinates hide OfficeInfo's fields of the same
		 * names. A reference typed as OfficeInfo therefore reads the superclass fields, which this
		 * constructor does not assign.
		 */
		public VeipStation(DisplayVeipStationsActivity activity, String stationName, String countyName, String address1,String address2,String address3, String latitude, String longitude, int countyNumber) {
			
			this.activity = activity;
			
			this.stationName =stationName;
			this.countyName = countyName;
			this.address1 = address1;
			this.address2 = address2;
			this.address3 = address3;
			this.latitude = latitude;
			this.longitude = longitude;
			this.countyNumber = countyNumber;
		   
		}	   

}
