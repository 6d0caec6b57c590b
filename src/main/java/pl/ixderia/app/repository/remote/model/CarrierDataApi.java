/*
 * Plain mutable holder filled from a server answer. Unlike the strings and entries, delivered is a
 * primitive, so it is false when the answer leaves it out.
 */
package pl.ixderia.app.repository.remote.model;

import java.util.List;

/**
 * A parcel as the tracking server answers it. A Java class: Moshi reads it by reflection, as no generated
 * adapter exists for it. The strings and entries may be missing (null).
 */
public class CarrierDataApi {
    public String trackingNumber;
    public String sourceCountry;
    public String destinationCountry;
    public String destinationPost;
    public boolean delivered;
    public String payment;
    public List<CarrierDataEntryApi> entries;
}
