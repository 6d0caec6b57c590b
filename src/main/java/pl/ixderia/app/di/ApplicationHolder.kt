package pl.ixderia.app.di

import android.app.Application

/**
 * This class holds the ref. to the Application instance.
 */
class ApplicationHolder constructor(val application: Application)
