// Stands for MaterialFilePicker's FilePickerActivity (com.nbsp:library, not served): lists the
// folders and the matching files of external storage; a folder opens it, a file is returned to the
// caller under RESULT_FILE_PATH. Own code written from the app's callers.
package com.nbsp.materialfilepicker.ui

import android.app.ListActivity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File
import java.util.regex.Pattern

class FilePickerActivity : ListActivity() {
    companion object {
        const val RESULT_FILE_PATH = "result_file_path"
        const val ARG_FILTER = "arg_filter"
    }

    private var filter: Pattern? = null
    private lateinit var root: File
    private lateinit var directory: File
    private var files: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filter = intent.getSerializableExtra(ARG_FILTER) as Pattern?
        root = Environment.getExternalStorageDirectory()
        showDirectory(root)
    }

    private fun showDirectory(dir: File) {
        directory = dir
        title = dir.path
        files = dir.listFiles { file -> file.isDirectory || filter?.matcher(file.name)?.matches() ?: true }
                .orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                files.map { if (it.isDirectory) it.name + "/" else it.name })
    }

    override fun onListItemClick(l: ListView?, v: View?, position: Int, id: Long) {
        val file = files[position]
        if (file.isDirectory) {
            showDirectory(file)
        } else {
            setResult(RESULT_OK, Intent().putExtra(RESULT_FILE_PATH, file.path))
            finish()
        }
    }

    /** Back goes up one folder until the starting one, then closes the picker. */
    override fun onBackPressed() {
        if (directory != root && directory.parentFile != null) {
            showDirectory(directory.parentFile!!)
        } else {
            super.onBackPressed()
        }
    }
}
