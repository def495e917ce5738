/*
 * Declares a class taking any number of modules, without storing them.
 */
package modules

class Theme(vararg modules: ModuleConfs) {
}
