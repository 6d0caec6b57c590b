/*
 * Pairs one CarrierDataDb with its entries; reading either field before it is set throws.
 */
package pl.ixderia.app.repository.database.carrier

class CarrierDataWithEntries {
    lateinit var carrierData: CarrierDataDb
    lateinit var entries:List<CarrierDataEntryDb>
}
