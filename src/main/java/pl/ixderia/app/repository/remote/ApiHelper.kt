package pl.ixderia.app.repository.remote

/**
 * The remote calls under the name UpdateManagerImpl uses.
 */
typealias ApiHelper = CarrierApi
