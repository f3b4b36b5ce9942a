/*
 * Open AppCompatActivity subclass that adds nothing and serves as the base of EditorActivity.
 */
package common.library.core.activity

import android.support.v7.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
