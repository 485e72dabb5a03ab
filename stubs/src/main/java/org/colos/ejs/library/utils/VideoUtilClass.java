// Stand-in for the EJS library's VideoUtilClass: only what this project calls. There is no video tool.
package org.colos.ejs.library.utils;

public class VideoUtilClass {
}
