package fr.pcsoft.wdjava.ui.datemask;

/**
 * TextFilter under the name some filters were written against.
 */
interface InputFilter extends TextFilter
{
}
