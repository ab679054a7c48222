/*
 * A FileProvider subclass that adds nothing; all behaviour is inherited.
 */
package com.bridavo.db;

import androidx.core.content.FileProvider;

public class GenericProvider extends FileProvider {
}
